package net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

/** Callers of the Retrofit stack read the payload as the JSON of the envelope's "obj". */
public class FastJsonToolsTest {

    public static class Item {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    public void objIsExtractedAndParsed() {
        String body = "{\"resultCode\":\"0\",\"message\":\"ok\",\"obj\":{\"name\":\"a\"}}";
        Item item = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(body), Item.class);
        assertEquals("a", item.getName());

        String listBody = "{\"resultCode\":\"0\",\"obj\":[{\"name\":\"a\"},{\"name\":\"b\"}]}";
        List<Item> items = FastJsonTools.createJsonToListBean(FastJsonTools.getObjJsonFromBaseResponse(listBody), Item.class);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).getName());

        String stringBody = "{\"resultCode\":\"0\",\"obj\":\"cid-1\"}";
        assertEquals("cid-1", FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(stringBody), String.class));

        assertNull(FastJsonTools.getObjJsonFromBaseResponse("{\"resultCode\":\"0\"}"));
    }
}
