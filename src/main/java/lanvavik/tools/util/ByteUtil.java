package lanvavik.tools.util;

/**
 * Byte array helpers. A null array fails with NullPointerException on its first length or index
 * access.
 */
public class ByteUtil {

    /**
     * 连接2个字节数组。
     * is连接成的2字节数组，如<1,2>+<3,4>=<1,2,3,4>
     *
     * @param byte1 第一个将要连接的字节数组。
     * @param byte2 第二个将要连接的字节数组，其位置将紧跟在byte1的后面。
     * @return
     * @throws Exception
     */
    public static byte[] connectBytes(byte[] byte1, byte[] byte2) throws Exception {
        int length1 = byte1.length;
        int length2 = byte2.length;
        int resLength = length1 + length2;

        byte[] result = new byte[resLength];

        int offset = 0;

        for(int i=0; i<length1; i++) {
            result[offset + i] = byte1[i];
        }

        // byte2 starts right after byte1. For example, lengths 2 and 2 fill indexes 0-1 and then
        // 2-3.
        offset = length1;

        for(int i=0; i<length2; i++) {
            result[offset + i] = byte2[i];
        }

        return result;
    }

    /**
     * 从数组bytes中提取一段数组，bytes[from]~bytes[to-1]。<br />
     * 例如：要从{ 0x01, 0x02, 0x03, 0x04, 0x05 }中提取出{ 0x02, 0x03, 0x04
     * },则from = 1, to = 4。
     *
     * @param bytes 被切取的原数组。
     * @param from  被切去的数组的起始位置。
     * @param to    被切去的数组的终止位置(不能大于原数组的长度 )。
     * @return
     * @throws Exception
     */
    public static byte[] subByte(byte[] bytes, int from, int to) throws Exception {
        // Empty slices are rejected. A to past bytes.length, or a negative from, throws
        // ArrayIndexOutOfBoundsException inside the copy loop.
        if(from >= to) {
            throw new Exception("from can not larger than  or eaqual to offset");
        }

        int byteLength = to - from;

        byte[] result = new byte[byteLength];

        for(int i=0; i<byteLength; i++) {
            result[i] = bytes[from + i];
        }

        return result;
    }
    
    
    public static void main(String[] args) throws Exception {
    	
    	// The offsets count bytes of the GBK encoding, not characters.
    	byte[] bytes = ByteUtil.subByte("你就是谁呢，我去你妹...".getBytes("GBK"), 2, 23);
    	
    	System.out.println(new String(bytes, "GBK"));
    	
	}
}
