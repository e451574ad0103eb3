/*
 * Parses small XML strings into a root Element and checks XmlHelper's readers of a child tag's
 * text. Each type is read, a missing tag or text that fails to parse gives the default, and
 * boolean text is true only for a fixed set of words.
 */
package com.obmemex.android.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class XmlHelperTest
{
    private static Element parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    @Test
    public void readsEachType() throws Exception
    {
        Element e = parse("<r><s>-7</s><b>12</b><c>abc</c><i>42</i><f>1.5</f><d>2.25</d>"
                + "<l>1234567890123</l><t>hi</t><o>YES</o></r>");
        assertEquals(-7, XmlHelper.getXmlNodeValueShort(e, "s"));
        assertEquals(12, XmlHelper.getXmlNodeValueByte(e, "b"));
        // Only the first character of "abc" is returned.
        assertEquals('a', XmlHelper.getXmlNodeValueChar(e, "c"));
        // The overload is chosen by the default's type, so the int 9 selects the int reader.
        assertEquals(42, XmlHelper.getXmlNodeValue(e, "i", 9));
        assertEquals(1.5f, XmlHelper.getXmlNodeValueFloat(e, "f"), 0f);
        assertEquals(2.25, XmlHelper.getXmlNodeValueDouble(e, "d"), 0);
        assertEquals(1234567890123L, XmlHelper.getXmlNodeValueLong(e, "l"));
        assertEquals("hi", XmlHelper.getXmlNodeValueString(e, "t"));
        assertTrue(XmlHelper.getXmlNodeValueBoolean(e, "o"));
    }

    @Test
    public void missingTagsGiveDefaults() throws Exception
    {
        Element e = parse("<r/>");
        // With no tag present the one-argument readers give 0, '\0', null and false. The readers
        // that take a default return it unchanged.
        assertEquals(0, XmlHelper.getXmlNodeValueShort(e, "x"));
        assertEquals('\0', XmlHelper.getXmlNodeValueChar(e, "x"));
        assertNull(XmlHelper.getXmlNodeValueString(e, "x"));
        assertEquals("d", XmlHelper.getXmlNodeValue(e, "x", "d"));
        assertFalse(XmlHelper.getXmlNodeValueBoolean(e, "x"));
        assertEquals(5L, XmlHelper.getXmlNodeValue(e, "x", 5L));
        assertEquals('z', XmlHelper.getXmlNodeValue(e, "x", 'z'));
        assertTrue(XmlHelper.getXmlNodeValue(e, "x", true));
    }

    @Test
    public void textOutOfRangeOrPaddedGivesDefault() throws Exception
    {
        // 40000 is above the short maximum of 32767 and 200 is above the byte maximum of 127, so
        // the defaults 3 and 4 come back. For " 5" the int reader rejects the leading space and
        // returns 6, while the float reader accepts it and returns 5.
        Element e = parse("<r><s>40000</s><b>200</b><p> 5</p></r>");
        assertEquals(3, XmlHelper.getXmlNodeValue(e, "s", (short) 3));
        assertEquals(4, XmlHelper.getXmlNodeValue(e, "b", (byte) 4));
        assertEquals(6, XmlHelper.getXmlNodeValue(e, "p", 6));
        assertEquals(5f, XmlHelper.getXmlNodeValue(e, "p", 7f), 0f);
    }

    @Test
    public void booleanTextIsTrueOnlyForItsWords() throws Exception
    {
        // "1", "Y" and "True" read as true. "0", "no" and " true" read as false even when the
        // default is true, so a present tag's text decides and does not fall back.
        Element e = parse("<r><a>1</a><b>Y</b><c>True</c><d>0</d><e>no</e><f> true</f></r>");
        assertTrue(XmlHelper.getXmlNodeValueBoolean(e, "a"));
        assertTrue(XmlHelper.getXmlNodeValueBoolean(e, "b"));
        assertTrue(XmlHelper.getXmlNodeValueBoolean(e, "c"));
        assertFalse(XmlHelper.getXmlNodeValue(e, "d", true));
        assertFalse(XmlHelper.getXmlNodeValue(e, "e", true));
        assertFalse(XmlHelper.getXmlNodeValue(e, "f", true));
        // "yes" is true but "TRUE" is false, so matching is case-sensitive. Yet "YES" and "True"
        // were accepted above, so only the listed spellings count.
        assertTrue(XmlHelper.parseBoolean("yes"));
        assertFalse(XmlHelper.parseBoolean("TRUE"));
    }
}
