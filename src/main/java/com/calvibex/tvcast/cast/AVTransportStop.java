package com.calvibex.tvcast.cast;

/**
 * Builds the SOAP body and action for a UPnP AVTransport Stop request. The HTTPSender part of the
 * object posts it.
 */
public class AVTransportStop extends HTTPSender
{
    public String soapAction;
    public String content;

    public AVTransportStop()
    {
        content = new StringBuffer().
                append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").
                append("<s:Envelope s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" ").
                append("xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">").
                append("<s:Body>").
                append("<u:Stop xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">").
                append("<InstanceID>0</InstanceID>").
                append("</u:Stop>").
                append("</s:Body>").
                append("</s:Envelope>").
                toString();

        soapAction = "urn:schemas-upnp-org:service:AVTransport:1#Stop";

        // The subclass fields hide the HTTPSender fields of the same names, and sendPostContent
        // reads the HTTPSender ones, so both must be copied.
        super.content = content;
        super.soapAction = soapAction;
    }
}
