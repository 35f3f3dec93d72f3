package vn.obnonex.android.core.network;

/**
 * A name/value pair, used both for request parameters and for request headers.
 */
public class NetParameter {
    private String name;
    private String value;

    public NetParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
