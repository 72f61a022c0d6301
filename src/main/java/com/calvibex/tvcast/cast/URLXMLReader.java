/*
 * Downloads a document from a URL, parses it into a DOM, and serialises it back to a string with a
 * default identity Transformer. The stream is closed by try-with-resources, and any network, parse
 * or transform failure is printed and yields null.
 */
package com.calvibex.tvcast.cast;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class URLXMLReader
{
    //returning xml page as string from given URL
    public static String getXML(String url)
    {
        String result = null;
        try (InputStream stream = new URL(url).openStream())
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            //external entities are not resolved, where the parser supports it
            try
            {
                // If the parser rejects these features, the exception is swallowed and parsing
                // goes on with its default entity handling.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException ignored)
            {
            }
            // Leaves entity references as reference nodes instead of replacing them with their
            // text.
            factory.setExpandEntityReferences(false);

            final Document doc = factory.
                    newDocumentBuilder().
                    parse(stream);

            final DOMSource tDomSource = new DOMSource(doc);

            final StringWriter tStringWriter = new StringWriter();

            final StreamResult tStreamResult = new StreamResult(tStringWriter);

            // The returned text is this transformer's rendering, not the raw download, so its line
            // breaks decide where the .* patterns used on this string stop.
            TransformerFactory.newInstance().
                    newTransformer().
                    transform(tDomSource, tStreamResult);

            result = tStringWriter.toString();
        }
        catch (Exception exception)
        {
            System.out.println("error:" + exception);
        }
        return result;
    }
}
