// Stand-in for the support library's provider request: the served library can't fit the renamed class.
package request;

import java.util.List;

public final class ProviderRequest {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List certificates;
    public final int certificatesResId;

    /**
     * Stores its arguments unchecked, where androidx's FontRequest rejects a null authority,
     * package, query or certificate list.
     */
    public ProviderRequest(String authority, String packageName, String query, List certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
        this.certificatesResId = 0;
    }

    public ProviderRequest(String authority, String packageName, String query, int certificatesResId) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = null;
        this.certificatesResId = certificatesResId;
    }
}
