package project;

/**
 * Stand-in for the GIS host: a layer of a project.
 */
public abstract class Layer
{
	public enum LayerType { VECTOR }

	public abstract LayerType getType();
}
