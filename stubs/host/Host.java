package host;

import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import plugins.GPPlugin;
import plugins.Series;
import project.Layer;
import project.Project;
import project.VectorLayer;

/**
 * Stand-in for the GIS host: builds a project with one point layer per points file named on the
 * command line, and hands it to the plug-in from the host's menu, once at start. Closing this
 * window ends the program.
 */
public class Host
{
	public static void main(String[] args)
	{
		final Project project = new Project();
		for (String file : args)
			project.layers.add(new VectorLayer(Paths.get(file)));
		final GPPlugin plugin = new Series();
		SwingUtilities.invokeLater(() -> {
			final JFrame frame = new JFrame("GIS host");
			JMenuBar bar = new JMenuBar();
			JMenu menu = new JMenu(plugin.getTopMenu());
			JMenuItem item = new JMenuItem(plugin.getName());
			item.addActionListener(e -> plugin.usePlugin(frame, project, null, null, new Layer[0]));
			menu.add(item);
			bar.add(menu);
			frame.setJMenuBar(bar);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(300, 80);
			frame.setVisible(true);
			item.doClick();
		});
	}
}
