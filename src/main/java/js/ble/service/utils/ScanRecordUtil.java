package js.ble.service.utils;

import android.util.SparseArray;

/**
 * 解析广播包(scan record)中的厂商自定义数据
 */
public class ScanRecordUtil {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordUtil(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * 厂商ID -> 厂商数据
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * 按 [长度][类型][数据] 的格式逐段解析广播包
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> data = new SparseArray<>();
        if (scanRecord == null) {
            return new ScanRecordUtil(data);
        }
        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            int length = scanRecord[currentPos++] & 0xFF;
            if (length == 0) {
                break;
            }
            int dataLength = length - 1;
            if (currentPos + length > scanRecord.length) {
                break;
            }
            int fieldType = scanRecord[currentPos++] & 0xFF;
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataLength >= 2) {
                int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                byte[] value = new byte[dataLength - 2];
                System.arraycopy(scanRecord, currentPos + 2, value, 0, dataLength - 2);
                data.put(manufacturerId, value);
            }
            currentPos += dataLength;
        }
        return new ScanRecordUtil(data);
    }
}
