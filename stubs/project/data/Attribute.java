package project.data;

import java.util.Map;

/**
 * Stand-in for the GIS host: a named, typed attribute of vector objects.
 */
public class Attribute
{
	public enum ATTR_TYPE { DOUBLE }

	private final String name;

	private Attribute(String name)
	{
		this.name = name;
	}

	public static Attribute create(ATTR_TYPE type, String name, boolean visible)
	{
		return new Attribute(name);
	}

	/** The value of the attribute in the given attribute values, or null when it has none. */
	public static Object getValue(Map<String, Object> params, Attribute attribute)
	{
		return params.get(attribute.name);
	}
}
