// Stand-in for the ad SDK's ad request and its builder; both carry nothing.
package request;

public final class AdRequest
{
  public AdRequest(AdRequestBuilder builder) {}

  public static final class AdRequestBuilder
  {
  }
}
