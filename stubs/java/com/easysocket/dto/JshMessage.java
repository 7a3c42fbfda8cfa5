// Stand-in for the message of the app's private EasySocket fork (com.easysocket.dto.JshMessage; not
// served by any registry).
//
// Wire format (both directions): a frame is a 4-byte big-endian length N followed by N bytes of
// UTF-8 JSON: {"cmdType":"<CmdType name>","bodyType":"<BodyType name>","body":"<body text>"}.
// The body is carried as a string (UTF-8 text of the body bytes; "" when there is none), e.g. a
// CALL frame's body is the VoipInfo JSON text.
package com.easysocket.dto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JshMessage {

    private final CmdType cmdType;
    private final BodyType bodyType;
    private final byte[] body;

    public JshMessage(CmdType cmdType, BodyType bodyType, byte[] body) {
        this.cmdType = cmdType;
        this.bodyType = bodyType;
        this.body = body == null ? new byte[0] : body;
    }

    /**
     * Reads the JSON text of one frame (without its length header).
     */
    public static JshMessage parse(String frameJson) throws JSONException {
        JSONObject json = new JSONObject(frameJson);
        CmdType cmd = CmdType.valueOf(json.getString("cmdType"));
        BodyType type = BodyType.valueOf(json.optString("bodyType", BodyType.NON.name()));
        return new JshMessage(cmd, type, json.optString("body", "").getBytes(StandardCharsets.UTF_8));
    }

    public CmdType getCmdType() {
        return cmdType;
    }

    public BodyType getBodyType() {
        return bodyType;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The frame's JSON text.
     */
    public String getSocketMessageString() {
        try {
            JSONObject json = new JSONObject();
            json.put("cmdType", cmdType.name());
            json.put("bodyType", bodyType.name());
            json.put("body", getBodyString());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole frame: length header and JSON.
     */
    public byte[] pack() {
        byte[] json = getSocketMessageString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + json.length).putInt(json.length).put(json).array();
    }
}
