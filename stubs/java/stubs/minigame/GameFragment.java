package stubs.minigame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the mini-game SDK's game fragment: it shows which game was opened.
 */
public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Game " + MiniGameSdk.gameId);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
