package plugins;

import java.awt.Frame;
import java.util.List;

import project.Layer;
import project.Layer.LayerType;
import project.Project;
import project.data.RealRect;

/**
 * Stand-in for the GIS host: the plug-in interface the host calls.
 */
public interface GPPlugin
{
	public String getName();
	public String getInfo();
	public String getTopMenu();
	public int getMenuOption();
	public List<LayerType> supportTypes();
	public void usePlugin(Frame owner, Project project, RealRect rect, Layer currentLayer, Layer[] additionalLayers);
	public void usePlugin(Frame owner, Project project, RealRect rect, Layer currentLayer, Layer[] additionalLayers, String variant);
}
