/*
 * Shows the app's saved output files. Each time its view is created, it clears the shared
 * AppConfig.myCreations list, loads entries from the AudioMergerActivity folder at the root of
 * external storage, and shows that list through an AudioListAdapter.
 */
package app.audio;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evtera.mp3joiner.R;

public class MyCreationFragment extends Fragment {

    public ListView creationList;
    public CreationFileLoader loader;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }




    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.activity_my_creation_joiner, container, false);

        creationList = view.findViewById(R.id.lvMyCreation);

            // Clearing first keeps entries from an earlier view creation out of the new list.
            AppConfig.myCreations.clear();
            loader = new CreationFileLoader();
            loader.loadFromDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioMergerActivity/");

            AudioListAdapter adapter = new AudioListAdapter(AppConfig.myCreations, getContext());
            creationList.setAdapter(adapter);

        return view;
    }
   }
