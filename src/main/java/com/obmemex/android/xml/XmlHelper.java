package com.obmemex.android.xml;

import android.os.Build;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is a helper class to simplify the Java XML Parsing Code.<br/>
 * You can call various methods like {@code getXmlNodeValueInt(node,
 * tagName)} to retrieve needed values.<br/>
 */
public class XmlHelper {

	// API level from which Node.getTextContent() is used
	private static final int TARGET_SDK = Build.VERSION_CODES.FROYO;

	/**
	 * Converts string to short value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static short getXmlNodeValueShort(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, (short) (0));
	}

	/**
	 * Converts string to short value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static short getXmlNodeValue(Node node, String tagName, short defaultValue) {
		try {
			// Null text and out-of-range values both fall to the default, so "40000" gives
			// defaultValue.
			return Short.parseShort(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to byte value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static byte getXmlNodeValueByte(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, (byte) (0));
	}

	/**
	 * Converts string to byte value
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static byte getXmlNodeValue(Node node, String tagName, byte defaultValue) {
		try {
			// Byte range is -128 to 127, so "200" gives defaultValue.
			return Byte.parseByte(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to char value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static char getXmlNodeValueChar(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, (char) 0);
	}

	/**
	 * Converts string to a character value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static char getXmlNodeValue(Node node, String tagName, char defaultValue) {
		try {
			// Only the first character is kept, so "abc" gives 'a'. Empty or null text throws and
			// yields defaultValue.
			return getXmlNodeText(node, tagName, 0).charAt(0);
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to integer value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static int getXmlNodeValueInt(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, 0);
	}

	/**
	 * Converts string to integer value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static int getXmlNodeValue(Node node, String tagName, int defaultValue) {
		try {
			// Integer.parseInt rejects surrounding whitespace, so " 5" gives defaultValue.
			return Integer.parseInt(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to float value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static float getXmlNodeValueFloat(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, .0f);
	}

	/**
	 * Converts string to float value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static float getXmlNodeValue(Node node, String tagName, float defaultValue) {
		try {
			// Float.parseFloat trims whitespace, so " 5" gives 5.0 here, unlike the integer
			// readers.
			return Float.parseFloat(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to double value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static double getXmlNodeValueDouble(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, .0d);
	}

	/**
	 * Converts string to double value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static double getXmlNodeValue(Node node, String tagName, double defaultValue) {
		try {
			return Double.parseDouble(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to long value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static long getXmlNodeValueLong(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, 0L);
	}

	/**
	 * Converts string to long value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static long getXmlNodeValue(Node node, String tagName, long defaultValue) {
		try {
			return Long.parseLong(getXmlNodeText(node, tagName, 0));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to string.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static String getXmlNodeValueString(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, (String) null);
	}

	/**
	 * Converts string to string.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static String getXmlNodeValue(Node node, String tagName, String defaultValue) {
		try {
			String text = getXmlNodeText(node, tagName, 0);
			return text == null ? defaultValue : text;
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to boolean value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * 
	 */
	public static boolean getXmlNodeValueBoolean(Node node, String tagName) {
		return getXmlNodeValue(node, tagName, false);
	}

	/**
	 * Converts string to boolean value.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param defaultValue
	 *            Default value
	 * 
	 */
	public static boolean getXmlNodeValue(Node node, String tagName, boolean defaultValue) {
		try {
			// Lower-casing here lets "TRUE" or "Yes" count as true even though parseBoolean is
			// case-sensitive. Null text throws here and yields defaultValue.
			return parseBoolean(getXmlNodeText(node, tagName, 0).toLowerCase());
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Converts string to boolean value.<br/>
	 * <b>"1": true</b><br/>
	 * <b>"yes" or "y": true</b><br/>
	 * <b>"true": true</b><br/>
	 * Anything else is false; the comparison is case-sensitive.
	 * 
	 * @param obj
	 *            Object whose string form holds the boolean value
	 * 
	 */
	public static boolean parseBoolean(Object obj) {
		String booleanStr = obj.toString();
		// Any other text, such as "0", "no", "" or " true", returns false rather than the default.
		if (booleanStr.equals("true") || booleanStr.equals("y") || booleanStr.equals("yes") || booleanStr.equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves the value in XML Response based on API Level.
	 * 
	 * @param node
	 *            XML Element
	 * @param tagName
	 *            XML Node Name
	 * @param index
	 *            Index of XML Node to Get
	 * 
	 */
	private static String getXmlNodeText(Node node, String tagName, int index) {
		try {
			// Build.VERSION.SDK is a string, so it is parsed before comparing against TARGET_SDK.
			if (Integer.parseInt(Build.VERSION.SDK) < TARGET_SDK) {
				NodeList nodeList = ((Element) node).getElementsByTagName(tagName);
				// Below API 8 only the first child's value is read, so text split into several
				// child nodes returns just the first piece. When no element matches, the call on
				// the null item throws and the catch below turns it into null.
				return nodeList.item(index).getFirstChild() == null ? null : nodeList.item(index).getFirstChild()
						.getNodeValue();
			} else {
				final NodeList nodeList = ((Element) node).getElementsByTagName(tagName);
				// getTextContent joins the text of all descendants, so nested markup is flattened
				// into one string. getElementsByTagName searches every descendant, and index 0 is
				// the first match in document order.
				return nodeList.item(index) == null ? null : nodeList.item(index).getTextContent();
			}
		} catch (Exception ex) {
			// Any failure, such as a node that is not an Element or a missing tag, becomes null,
			// so callers see null rather than an exception.
			return null;
		}
	}
}
