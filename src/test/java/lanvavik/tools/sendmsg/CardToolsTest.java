package lanvavik.tools.sendmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import stubs.card.StandInCardServer;

/**
 * The card tools, each run by its own main(), against the stand-in card server on
 * 127.0.0.1 (-Dcard.server.ip/port), with the datagram layouts the main code ships (-Dcard.xmlpath).
 */
public class CardToolsTest {

    private StandInCardServer server;

    /** Runs the tool's main() and gives what it printed from its result line on. */
    private String run(Class<?> tool, String resultLine) throws Exception {
        server = new StandInCardServer("FFFFFFFFFFFFFFFF", "000000012345");
        System.setProperty("card.server.ip", "127.0.0.1");
        System.setProperty("card.server.port", String.valueOf(server.port()));
        System.setProperty("card.xmlpath", new File(getClass().getResource("/xml").toURI()).getPath());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            tool.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(out);
        }
        String all = printed.toString("UTF-8");
        return all.substring(all.lastIndexOf(resultLine));
    }

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.close();
        }
        System.clearProperty("card.server.ip");
        System.clearProperty("card.server.port");
        System.clearProperty("card.xmlpath");
    }

    /** Balance enquiry (1025): a MACed 0200 with processing code 311025; the reply comes back as JSON. */
    @Test
    public void balanceEnquiry() throws Exception {
        String result = run(QueryBalance.class, "datagram8583Ret_str1111:");
        assertEquals("[0200 311025 mac-ok 08807551010000005183]", server.received().toString());
        assertTrue(result, result.contains("\"msgtype\":\"0210\"") && result.contains("\"field39\":\"00\"")
                && result.contains("\"field54\":\"000000012345\""));
    }

    /** Card balance (1026). */
    @Test
    public void cardBalance() throws Exception {
        String result = run(QueryCardBalance.class, "datagram8583Ret_str:");
        assertEquals("[0200 311026 mac-ok 08807550010000026479]", server.received().toString());
        assertTrue(result, result.contains("\"field39\":\"00\"") && result.contains("\"field54\":\"000000012345\""));
    }

    /** E-cash load (1503): the issuer's tags 91 and 72 in field 55 are decoded into the reply's field 55. */
    @Test
    public void ecashLoad() throws Exception {
        String result = run(IcEarMark.class, "datagram8583Ret_str:");
        assertEquals("[0200 601503 mac-ok 88075510100000051831 000000010380]", server.received().toString());
        assertTrue(result, result.contains("\"tag_91\":\"" + StandInCardServer.ISSUER_AUTH + "\"")
                && result.contains("\"tag_72\":\"" + StandInCardServer.ISSUER_SCRIPT + "\""));
    }

    /** E-cash load without PIN. */
    @Test
    public void ecashLoadWithoutPin() throws Exception {
        String result = run(IcEarMarkByNopin.class, "datagram8583Ret_str:");
        assertEquals("[0200 601503 mac-ok 08807550010000026206 000000000100]", server.received().toString());
        assertTrue(result, result.contains("\"field39\":\"00\""));
    }

    /** Load with reserve: one 2503 request, in the 2503 layout. */
    @Test
    public void ecashLoadWithReserve() throws Exception {
        String result = run(IcEarMarkReserve.class, "datagram8583Ret_str:");
        assertEquals("[0200 601503 mac-ok 08807551010000005183 000000000100]",
                server.received().toString());
        assertTrue(result, result.contains("\"field39\":\"00\""));
    }

    /** Load with reserve, without PIN. */
    @Test
    public void ecashLoadWithReserveWithoutPin() throws Exception {
        String result = run(IcEarMarkReserveByNopin.class, "datagram8583Ret_str:");
        assertEquals(1, server.received().size());
        assertTrue(result, result.contains("\"field39\":\"00\""));
    }
}
