/*
 * Stand-in for a PBOC (UnionPay) IC card with an e-cash balance, held to the phone over ISO-DEP.
 * Robolectric's IsoDep shadow hands back queued answers, so this card gives its answers in the
 * order CardManager.sendIcEarMarkReq asks: SELECT PSE, SELECT AID A000000333010101, GET DATA 9F79
 * (e-cash balance), GPO (AIP), READ RECORD SFI1 rec1 (track 2 with the PAN) and 10 more records,
 * then GENERATE AC (format 1: CID, ATC, AC, issuer application data). Each ends with 9000.
 */
package stubs.card;

import java.util.ArrayDeque;
import java.util.Queue;

public class StandInPbocCard {

    public final String pan;
    public final long balance;
    public static final String AIP = "7C00";
    public static final String CID = "80";
    public static final String ATC = "0001";
    public static final String AC = "1122334455667788";
    public static final String IAD = "07010103A00000010A01000000000000000000";

    public StandInPbocCard(String pan, long balanceCents) {
        this.pan = pan;
        this.balance = balanceCents;
    }

    /** The card's answers to the e-cash load request, in the order they are asked for. */
    public Queue<byte[]> loadRequestAnswers() {
        Queue<byte[]> q = new ArrayDeque<>();
        q.add(hex("6F0084009000"));                                             // SELECT PSE
        q.add(hex("6F0084009000"));                                             // SELECT AID
        q.add(hex("9F7906" + String.format("%012d", balance) + "9000"));        // GET DATA 9F79
        q.add(hex("8006" + AIP + "08010100" + "9000"));                         // GPO
        q.add(hex("70175713" + pan + "D27122010000000000000F" + "9000"));       // READ RECORD SFI1 rec1
        for (int i = 0; i < 9; i++) {
            q.add(hex("9000"));                                                 // the other records
        }
        q.add(hex("801C" + CID + ATC + AC + IAD + "9000"));                     // GENERATE AC
        return q;
    }

    private static byte[] hex(String s) {
        if (s.length() % 2 != 0) { // an odd body (track 2 with a 19-digit PAN) is padded with F before its status word
            s = s.substring(0, s.length() - 4) + "F" + s.substring(s.length() - 4);
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
