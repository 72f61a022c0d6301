/*
 * Builds a UPnP AVTransport SetAVTransportURI SOAP request for the address in the static videoUrl.
 * The body and the SOAPAction are stored in the HTTPSender fields that sendPostContent posts. A
 * leading https is rewritten to http and the address is XML-escaped for CurrentURI. The DIDL-Lite
 * metadata wraps the address again so that it can sit as text inside CurrentURIMetaData.
 * getMimeType separately guesses a content type from the address's file extension.
 */
package com.calvibex.tvcast.cast;

import android.text.TextUtils;

import java.io.File;

import javax.activation.MimetypesFileTypeMap;

public class AVTransportSetAVTransport extends HTTPSender
{
    /**
     * Shared by all instances and read only in the constructor, so it must hold the target address
     * before an instance is created; changing it later leaves requests already built as they are.
     */
    public static String videoUrl = "http://www.engr.colostate.edu/me/facil/dynamics/files/drop.avi";
    public String soapAction;
    public String content;
    public String metadata;
    /**
     * Field initializers run before the constructor body, so this value is already set when it is
     * written into the res element's protocolInfo attribute; changing it after construction does
     * not alter content.
     */
    public String protocolInfo = "http-get:*:*";

    public AVTransportSetAVTransport()
    {
        // The address sent, https rewritten to http, escaped as XML text. CurrentURI and the res
        // value both carry it.
        String escapedUrl = TextUtils.htmlEncode(videoUrl.startsWith("https") ? videoUrl.replaceFirst("https", "http") : videoUrl);
        // The DIDL-Lite is written pre-escaped because it travels as text inside
        // CurrentURIMetaData: the receiver unescapes the envelope once and then parses the DIDL,
        // so the title's &amp;amp; ends up as a single &.
        metadata = new StringBuffer().
                append("&lt;DIDL-Lite ").
                append("xmlns=&quot;urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/&quot; ").
                append("xmlns:dc=&quot;http://purl.org/dc/elements/1.1/&quot; ").
                append("xmlns:upnp=&quot;urn:schemas-upnp-org:metadata-1-0/upnp/&quot; ").
                append("xmlns:dlna=&quot;urn:schemas-dlna-org:metadata-1-0/&quot;&gt;").
                append("&lt;item id=&quot;0&quot; parentID=&quot;0&quot; restricted=&quot;0&quot;&gt;").
                append("&lt;dc:title&gt;Video &amp;amp; TV Cast&lt;/dc:title&gt;").
                append("&lt;dc:creator&gt;Unknown&lt;/dc:creator&gt;").
                append("&lt;upnp:genre&gt;Unknown&lt;/upnp:genre&gt;").
                append("&lt;upnp:albumArtURI&gt;&lt;/upnp:albumArtURI&gt;").
                append("&lt;dc:description&gt;Unknown&lt;/dc:description&gt;").
                append("&lt;res protocolInfo=&quot;").
                append(protocolInfo).
                append("&quot;&gt;").
                // Escaped once more with the DIDL around it.
                append(TextUtils.htmlEncode(escapedUrl)).
                append("&lt;/res&gt;").
                append("&lt;upnp:class&gt;object.item.videoItem&lt;/upnp:class&gt;").
                append("&lt;/item&gt;").
                append("&lt;/DIDL-Lite&gt;").
                toString();

    // The envelope embeds metadata, so metadata must be built first.
    content = new StringBuffer().
            append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").
            append("<s:Envelope s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" ").
            append("xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">").
            append("<s:Body>").
            append("<u:SetAVTransportURI xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">").
            append("<InstanceID>0</InstanceID>").
            append("<CurrentURI>").
            append(escapedUrl).
            append("</CurrentURI>").
            append("<CurrentURIMetaData>").
            append(metadata).
            append("</CurrentURIMetaData>").
            append("</u:SetAVTransportURI>").
            append("</s:Body>").
            append("</s:Envelope>").
            toString();

        soapAction = "urn:schemas-upnp-org:service:AVTransport:1#SetAVTransportURI";

        // The same-named fields declared here hide those of HTTPSender, and sendPostContent reads
        // only the HTTPSender ones, so both values must be copied up or an empty request would be
        // posted.
        super.content = content;
        super.soapAction = soapAction;

    }

    public String getMimeType()
{
    String mimeType = "video/mp4";
    try
    {
        System.out.println("videourl:" + videoUrl);

        // The File only carries the name whose extension the map uses to pick a type, and nothing
        // is read from disk; the video/mp4 preset is kept only if the lookup throws.
        final File file = new File(videoUrl);

        mimeType = new MimetypesFileTypeMap().getContentType(file);

        System.out.println("content type:" + mimeType);
    }
    catch (Exception e)
    {
        System.out.println("error:" + e);
    }
    return mimeType;
}
}
