package util;

public class NameUtils {
}
