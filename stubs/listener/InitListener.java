// Stand-in for the ad SDK's initialization callback.
package listener;

public interface InitListener
{
  void onInitialized();
}
