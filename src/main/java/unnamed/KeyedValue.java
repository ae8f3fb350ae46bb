package unnamed;

/**
 * Plain holder pairing a name with its data. Both fields are public and mutable.
 */
public class KeyedValue
{
public String name;
public Data data;
}
