package project;

import java.util.ArrayList;
import java.util.List;

import project.Layer.LayerType;

/**
 * Stand-in for the GIS host: a project holding layers.
 */
public class Project
{
	public final List<Layer> layers = new ArrayList<Layer>();

	public List<Layer> getLayersByType(LayerType type)
	{
		List<Layer> found = new ArrayList<Layer>();
		for (Layer layer : layers)
			if (layer.getType() == type)
				found.add(layer);
		return found;
	}
}
