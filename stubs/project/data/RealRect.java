package project.data;

/**
 * Stand-in for the GIS host: the host's visible map rectangle.
 */
public class RealRect
{
}
