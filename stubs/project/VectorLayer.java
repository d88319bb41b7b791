package project;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import project.data.Point;
import project.data.VectorObject;

/**
 * Stand-in for the GIS host: a point layer read from a CSV points file with the header
 * t,x,y,class (t in ms since 1970-01-01 UTC, class the magnitude; an empty class is left out).
 */
public class VectorLayer extends Layer
{
	private final Path file;
	private final List<VectorObject> parts = new ArrayList<VectorObject>();

	public VectorLayer(Path file)
	{
		this.file = file;
	}

	public LayerType getType() {return LayerType.VECTOR;}

	/** 1 is the host's vector type of a point layer. */
	public int getVectorType() {return 1;}

	public void loadData()
	{
		parts.clear();
		try {
			List<String> lines = Files.readAllLines(file);
			for (String line : lines.subList(1, lines.size()))
			{
				if (line.isBlank()) continue;
				String[] f = line.split(",", -1);
				Point p = new Point(Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2]));
				if (!f[3].isBlank())
					p.params.put("class", Double.valueOf(f[3]));
				parts.add(p);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<VectorObject> getParts() {return parts;}
}
