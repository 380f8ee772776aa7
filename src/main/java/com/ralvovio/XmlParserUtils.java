/*
 * Static helpers that inspect the current event of an XmlPullParser without advancing it. They
 * look up attributes by full or prefix-stripped name and test whether the event is a start or end
 * tag, optionally with a given name.
 */
package com.ralvovio;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserUtils {

    /**
     * The first attribute whose full name equals name wins. Null comes back when none match,
     * including when the parser is not on a start tag and the attribute count is -1.
     */
    public static String getAttribute(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Like getAttribute but compares local names, so android:text and text both match text.
     */
    public static String getAttributeByLocalName(XmlPullParser xmlPullParser, String s) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (stripPrefix(xmlPullParser.getAttributeName(i)).equals(s)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isEndTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.END_TAG;
    }

    /**
     * The name is read only after the event type check passes.
     */
    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return isEndTag(xmlPullParser) && xmlPullParser.getName().equals(name);
    }

    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return isStartTag(xmlPullParser) && xmlPullParser.getName().equals(str);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.START_TAG;
    }

    public static boolean isStartTagLocalNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return isStartTag(xmlPullParser) && stripPrefix(xmlPullParser.getName()).equals(str);
    }

    /**
     * Drops everything up to and including the first colon: a:b:c becomes b:c, and a name without
     * a colon is returned unchanged.
     */
    private static String stripPrefix(String str) {
        int indexOf = str.indexOf(':');
        return indexOf != -1 ? str.substring(indexOf + 1) : str;
    }
}
