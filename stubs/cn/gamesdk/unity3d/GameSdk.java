// Stand-in for the Unity game's side of the channel SDK bridge: the state the game reads when it starts.
package cn.gamesdk.unity3d;

public class GameSdk {
	public static boolean sSdkInitialized;
	public static boolean sGameInitialized;
	public static int sSdkInitResultCode;
}
