// Stand-in for the command types of the app's private EasySocket fork (com.easysocket.dto.CmdType;
// not served by any registry). On the wire a command is its name, e.g. "CALL".
package com.easysocket.dto;

public enum CmdType {
    /** Client identifies itself (body: {"userId","bizSource"}). */
    CONNECT,
    /** Keep-alive, sent by both sides. */
    HEARTBEAT,
    /** Server: an incoming call (body: the call's VoipInfo JSON). */
    CALL,
    /** Call answered (client to server, or server telling the client). */
    ANSWER,
    /** Call hung up (either side). */
    HANGUP
}
