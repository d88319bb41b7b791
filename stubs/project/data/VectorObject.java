package project.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GIS host: a vector object with its attribute values by name.
 */
public class VectorObject
{
	public final Map<String, Object> params = new HashMap<String, Object>();
}
