/*
 * Unit tests of string parsing: the location in an SSDP answer, the friendly name and first icon
 * url in a device description, and the AVTransport control url built from TVCast's static location
 * and xml.
 */
package com.calvibex.tvcast.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The rules that read a TV's SSDP answer and its description, as URLXMLReader gives it back. */
public class DescriptionRulesTest {
    /**
     * Each element sits on its own line. There are two icons and two services, with AVTransport
     * second and a serviceId between its type and controlURL, so the parsers must find the right
     * service rather than the first one.
     */
    static final String DESCRIPTION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
            + "<device>\n"
            + "<friendlyName>[TV] Living Room</friendlyName>\n"
            + "<iconList>\n<icon>\n<mimetype>image/png</mimetype>\n<url>/dmr/icon_SML.png</url>\n</icon>\n"
            + "<icon>\n<mimetype>image/jpeg</mimetype>\n<url>/dmr/icon_LRG.jpg</url>\n</icon>\n</iconList>\n"
            + "<serviceList>\n"
            + "<service>\n<serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>\n"
            + "<controlURL>/RenderingControl/control.xml</controlURL>\n</service>\n"
            + "<service>\n<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>\n"
            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>\n"
            + "<controlURL>/AVTransport/control.xml</controlURL>\n</service>\n"
            + "</serviceList>\n</device>\n</root>";

    @Test
    public void theLocationIsTheFirstHttpUrlUpToItsLineEnd() {
        // The location stops at "\r\n". An answer without a location gives an empty string, not
        // null.
        assertEquals("http://tv.local:9197/dmr", SSDPResponseParser.getLocation(
                "HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nLOCATION: http://tv.local:9197/dmr\r\nEXT:\r\n"));
        assertEquals("", SSDPResponseParser.getLocation("HTTP/1.1 200 OK\r\nST: upnp:rootdevice\r\n"));
    }

    @Test
    public void theNameAndTheFirstIconAreRead() {
        assertEquals("[TV] Living Room", FriendlyName.getFriendlyName(DESCRIPTION));
        // The first icon wins, so the png comes before the jpeg.
        assertEquals("/dmr/icon_SML.png", DeviceIcon.getDeviceIcon(DESCRIPTION));
        // Empty elements and a missing icon list both give an empty string.
        assertEquals("", FriendlyName.getFriendlyName("<device>\n<friendlyName></friendlyName>\n</device>"));
        assertEquals("", DeviceIcon.getDeviceIcon("<icon>\n<url></url>\n</icon>"));
        assertEquals("", DeviceIcon.getDeviceIcon("<device>\n</device>"));
    }

    @Test
    public void theControlUrlIsTheLocationWithTheServicesOwnLine() {
        TVCast.location = "http://tv.local:9197/";
        TVCast.xml = DESCRIPTION;
        assertEquals("http://tv.local:9197/AVTransport/control.xml", TVCast.getControlUrl());
        assertEquals("", ServiceUrl.getServiceControlUrl(DESCRIPTION, ServiceUrl.ConnectionManager));
        // With no description, the control url is null rather than empty.
        TVCast.xml = null;
        assertNull(TVCast.getControlUrl());
    }
}
