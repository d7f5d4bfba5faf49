package mn.skytel.app;

/**
 * The public interface exposing all generated API class names.
 */
public final class Manifest {

  /**
   * The value must equal the permission name declared in the app manifest, or checks against this
   * constant will not match.
   */
  public static final class permission {

    /**
    * <b>Required</b> to receive map tiles from Google. Typically specified in the
    * application's Android manifest file.
    *
    * <p><b>Example:</b>
    * <pre class="prettyprint"><code>&lt;permission
    * android:name="com.example.mapdemo.permission.MAPS_RECEIVE"
    * android:protectionLevel="signature"&gt;
    * &lt;/permission&gt;
    * &lt;uses-permission
    * android:name="com.example.mapdemo.permission.MAPS_RECEIVE"&gt;
    * &lt;/uses-permission&gt;</code></pre>
    */
    public static final String MAPS_RECEIVE="com.example.mapdemo.permission.MAPS_RECEIVE";
  }
}
