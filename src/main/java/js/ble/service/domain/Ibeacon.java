package js.ble.service.domain;

/**
 * 扫描到的信标
 */
public class Ibeacon {

    private String name;
    private int rssi;

    public Ibeacon(String name, int rssi) {
        this.name = name;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }
}
