package games;

import android.app.Activity;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;

/**
 * Play Games sign-in for the game. Each answer reaches the game through one of the native methods
 * below, on the main thread.
 */
public abstract class GameServiceHelper {
    /** Answers nativeGameServiceLoginStatus with whether a player is signed in. */
    public static void checkLoginStatus(Activity activity) {
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(task ->
                nativeGameServiceLoginStatus(isAuthenticated(task)));
    }

    /** Asks for a sign-in and answers nativeGameServiceLoginResult with whether it worked. */
    public static void signIn(Activity activity) {
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(task ->
                nativeGameServiceLoginResult(isAuthenticated(task)));
    }

    /** A failed request counts as not signed in. */
    private static boolean isAuthenticated(Task<AuthenticationResult> task) {
        return task.isSuccessful() && task.getResult().isAuthenticated();
    }

    public static native void nativeGameServiceLoginStatus(boolean isLoggedIn);

    public static native void nativeGameServiceLoginResult(boolean isLoggedIn);
}
