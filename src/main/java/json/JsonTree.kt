package json

/**
 * Names the values of a parsed JSON map (String, Double, Boolean, List, Map or null).
 */
class JsonTree {
    interface JsonValue
}
