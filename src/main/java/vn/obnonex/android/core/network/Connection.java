/*
 * Abstract base holding the target URL string; the no-argument constructor leaves it null.
 */
package vn.obnonex.android.core.network;

abstract public class Connection {
    protected String urlString;
    
    public Connection() {
    	
    }

    public Connection(String url) {
        this.urlString = url;
    }
}
