/*
 * Builds the main screen: the layout is inflated, a static shared list is filled with fifty
 * ringtone entries, and that list is bound to a RecyclerView through RingtoneRecyclerAdapter. A
 * seek bar is wired to the system music-stream volume. Both the list and the RecyclerView are
 * public static fields, so they outlive any one fragment instance and can be reached without one.
 * onCreateView clears and rebuilds that state on every call, and it obtains the AudioManager
 * before the seek bar listener that uses it can fire.
 */
package ir.jaltatro.setarringtones;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.jaltatro.setarringtones.Utils.Adapters.RingtoneRecyclerAdapter;
import ir.jaltatro.setarringtones.Utils.AppAssistant;
import ir.jaltatro.setarringtones.Utils.Structs.RingtoneStructure;
import ir.jaltatro.setarringtones.Utils.TinyDB;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Fragment whose entire setup happens in onCreateView; it keeps no other lifecycle overrides.
 */
public class MainFragment extends Fragment {
    TextView volume_text;
    DiscreteSeekBar volume_bar;
    AppAssistant appAssistant;
    TinyDB tinyDB ;

    /**
     * Public static, so it is reachable without a fragment instance; each onCreateView overwrites
     * it with the list from the newly inflated view, so it always points at the most recent one.
     */
    public static RecyclerView main_recyclerview ;

    /**
     * A single list shared by every instance of this class. onCreateView empties and refills it,
     * and the adapter receives this same list object rather than a separate one.
     */
    public static List<RingtoneStructure> ringtoneList=new ArrayList<>();
    /**
     * Stays null until onCreateView assigns it; the volume listener dereferences it on every
     * progress change.
     */
    private AudioManager audioManager = null;
    private boolean isUserScrolling = false ;
    private boolean isListGoingUp = true ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        appAssistant = new AppAssistant(getContext()) ;
        tinyDB = new TinyDB(getContext());

        // The static list survives fragment recreation, so without this clear a second
        // onCreateView would append another fifty entries, leaving one hundred rows with each
        // ringtone shown twice.
        ringtoneList.clear();

        volume_text = view.findViewById(R.id.volume_text);
        // The bold style is applied on top of the shared static typeface kept by AppAssistant.
        volume_text.setTypeface(AppAssistant.FONT,Typeface.BOLD);

        volume_bar = view.findViewById(R.id.volume_bar);
        main_recyclerview = view.findViewById(R.id.main_recyclerview);

        // Each entry takes a number, a display title, a file name and a raw resource id, for
        // example 7, "Setar 7", "setar7.mp3", R.raw.setar07. The resource names are zero-padded
        // below ten while the file names are not.
        RingtoneStructure data1 = new RingtoneStructure(1,"Setar 1","setar1.mp3",R.raw.setar01);
        RingtoneStructure data2 = new RingtoneStructure(2,"Setar 2","setar2.mp3",R.raw.setar02);
        RingtoneStructure data3 = new RingtoneStructure(3,"Setar 3","setar3.mp3",R.raw.setar03);
        RingtoneStructure data4 = new RingtoneStructure(4,"Setar 4","setar4.mp3",R.raw.setar04);
        RingtoneStructure data5 = new RingtoneStructure(5,"Setar 5","setar5.mp3",R.raw.setar05);
        RingtoneStructure data6 = new RingtoneStructure(6,"Setar 6","setar6.mp3",R.raw.setar06);
        RingtoneStructure data7 = new RingtoneStructure(7,"Setar 7","setar7.mp3",R.raw.setar07);
        RingtoneStructure data8 = new RingtoneStructure(8,"Setar 8","setar8.mp3",R.raw.setar08);
        RingtoneStructure data9 = new RingtoneStructure(9,"Setar 9","setar9.mp3",R.raw.setar09);
        RingtoneStructure data10 = new RingtoneStructure(10,"Setar 10","setar10.mp3",R.raw.setar10);

        RingtoneStructure data11 = new RingtoneStructure(11,"Setar 11","setar11.mp3",R.raw.setar11);
        RingtoneStructure data12 = new RingtoneStructure(12,"Setar 12","setar12.mp3",R.raw.setar12);
        RingtoneStructure data13 = new RingtoneStructure(13,"Setar 13","setar13.mp3",R.raw.setar13);
        RingtoneStructure data14 = new RingtoneStructure(14,"Setar 14","setar14.mp3",R.raw.setar14);
        RingtoneStructure data15 = new RingtoneStructure(15,"Setar 15","setar15.mp3",R.raw.setar15);
        RingtoneStructure data16 = new RingtoneStructure(16,"Setar 16","setar16.mp3",R.raw.setar16);
        RingtoneStructure data17 = new RingtoneStructure(17,"Setar 17","setar17.mp3",R.raw.setar17);
        RingtoneStructure data18 = new RingtoneStructure(18,"Setar 18","setar18.mp3",R.raw.setar18);
        RingtoneStructure data19 = new RingtoneStructure(19,"Setar 19","setar19.mp3",R.raw.setar19);
        RingtoneStructure data20 = new RingtoneStructure(20,"Setar 20","setar20.mp3",R.raw.setar20);

        RingtoneStructure data21 = new RingtoneStructure(21,"Setar 21","setar21.mp3",R.raw.setar21);
        RingtoneStructure data22 = new RingtoneStructure(22,"Setar 22","setar22.mp3",R.raw.setar22);
        RingtoneStructure data23 = new RingtoneStructure(23,"Setar 23","setar23.mp3",R.raw.setar23);
        RingtoneStructure data24 = new RingtoneStructure(24,"Setar 24","setar24.mp3",R.raw.setar24);
        RingtoneStructure data25 = new RingtoneStructure(25,"Setar 25","setar25.mp3",R.raw.setar25);
        RingtoneStructure data26 = new RingtoneStructure(26,"Setar 26","setar26.mp3",R.raw.setar26);
        RingtoneStructure data27 = new RingtoneStructure(27,"Setar 27","setar27.mp3",R.raw.setar27);
        RingtoneStructure data28 = new RingtoneStructure(28,"Setar 28","setar28.mp3",R.raw.setar28);
        RingtoneStructure data29 = new RingtoneStructure(29,"Setar 29","setar29.mp3",R.raw.setar29);
        RingtoneStructure data30 = new RingtoneStructure(30,"Setar 30","setar30.mp3",R.raw.setar30);

        RingtoneStructure data31 = new RingtoneStructure(31,"Setar 31","setar31.mp3",R.raw.setar31);
        RingtoneStructure data32 = new RingtoneStructure(32,"Setar 32","setar32.mp3",R.raw.setar32);
        RingtoneStructure data33 = new RingtoneStructure(33,"Setar 33","setar33.mp3",R.raw.setar33);
        RingtoneStructure data34 = new RingtoneStructure(34,"Setar 34","setar34.mp3",R.raw.setar34);
        RingtoneStructure data35 = new RingtoneStructure(35,"Setar 35","setar35.mp3",R.raw.setar35);
        RingtoneStructure data36 = new RingtoneStructure(36,"Setar 36","setar36.mp3",R.raw.setar36);
        RingtoneStructure data37 = new RingtoneStructure(37,"Setar 37","setar37.mp3",R.raw.setar37);
        RingtoneStructure data38 = new RingtoneStructure(38,"Setar 38","setar38.mp3",R.raw.setar38);
        RingtoneStructure data39 = new RingtoneStructure(39,"Setar 39","setar39.mp3",R.raw.setar39);
        RingtoneStructure data40 = new RingtoneStructure(40,"Setar 40","setar40.mp3",R.raw.setar40);

        RingtoneStructure data41 = new RingtoneStructure(41,"Setar 41","setar41.mp3",R.raw.setar41);
        RingtoneStructure data42 = new RingtoneStructure(42,"Setar 42","setar42.mp3",R.raw.setar42);
        RingtoneStructure data43 = new RingtoneStructure(43,"Setar 43","setar43.mp3",R.raw.setar43);
        RingtoneStructure data44 = new RingtoneStructure(44,"Setar 44","setar44.mp3",R.raw.setar44);
        RingtoneStructure data45 = new RingtoneStructure(45,"Setar 45","setar45.mp3",R.raw.setar45);
        RingtoneStructure data46 = new RingtoneStructure(46,"Setar 46","setar46.mp3",R.raw.setar46);
        RingtoneStructure data47 = new RingtoneStructure(47,"Setar 47","setar47.mp3",R.raw.setar47);
        RingtoneStructure data48 = new RingtoneStructure(48,"Setar 48","setar48.mp3",R.raw.setar48);
        RingtoneStructure data49 = new RingtoneStructure(49,"Setar 49","setar49.mp3",R.raw.setar49);
        RingtoneStructure data50 = new RingtoneStructure(50,"Setar 50","setar50.mp3",R.raw.setar50);

        // Insertion order sets display order, so list position n holds the entry numbered n + 1;
        // position 0 is "Setar 1" and position 49 is "Setar 50".
        ringtoneList.add(data1);
        ringtoneList.add(data2);
        ringtoneList.add(data3);
        ringtoneList.add(data4);
        ringtoneList.add(data5);
        ringtoneList.add(data6);
        ringtoneList.add(data7);
        ringtoneList.add(data8);
        ringtoneList.add(data9);
        ringtoneList.add(data10);

        ringtoneList.add(data11);
        ringtoneList.add(data12);
        ringtoneList.add(data13);
        ringtoneList.add(data14);
        ringtoneList.add(data15);
        ringtoneList.add(data16);
        ringtoneList.add(data17);
        ringtoneList.add(data18);
        ringtoneList.add(data19);
        ringtoneList.add(data20);

        ringtoneList.add(data21);
        ringtoneList.add(data22);
        ringtoneList.add(data23);
        ringtoneList.add(data24);
        ringtoneList.add(data25);
        ringtoneList.add(data26);
        ringtoneList.add(data27);
        ringtoneList.add(data28);
        ringtoneList.add(data29);
        ringtoneList.add(data30);

        ringtoneList.add(data31);
        ringtoneList.add(data32);
        ringtoneList.add(data33);
        ringtoneList.add(data34);
        ringtoneList.add(data35);
        ringtoneList.add(data36);
        ringtoneList.add(data37);
        ringtoneList.add(data38);
        ringtoneList.add(data39);
        ringtoneList.add(data40);

        ringtoneList.add(data41);
        ringtoneList.add(data42);
        ringtoneList.add(data43);
        ringtoneList.add(data44);
        ringtoneList.add(data45);
        ringtoneList.add(data46);
        ringtoneList.add(data47);
        ringtoneList.add(data48);
        ringtoneList.add(data49);
        ringtoneList.add(data50);

        // With a fixed size declared, the RecyclerView does not re-measure itself when adapter
        // contents change.
        main_recyclerview.setHasFixedSize(true);
        // The cache size of 50 equals the number of entries, so every row that has been built can
        // stay cached off screen instead of being rebound when scrolled back into view.
        main_recyclerview.setItemViewCacheSize(50);
        main_recyclerview.setDrawingCacheEnabled(true);

        // The adapter is given the activity and the shared static list, so later changes to
        // ringtoneList are visible to this adapter.
        RingtoneRecyclerAdapter adapter_data = new RingtoneRecyclerAdapter(ringtoneList,getActivity());
        // A vertical linear layout manager shows the entries as one scrolling column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        main_recyclerview.setLayoutManager(layoutManager);
        main_recyclerview.setAdapter(adapter_data);

        // This must be assigned before the user can move the seek bar, because the listener below
        // calls it directly.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        volume_bar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The bar's value is used unchanged as the music stream volume index, so the bar's
                // range must match the stream's index range. The fromUser flag is ignored, so
                // programmatic progress changes also change the volume. Flags of 0 set the volume
                // without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        value, 0);
            }

            // No action is needed when touch tracking starts; the volume follows each progress
            // change instead.
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            // Likewise empty, because the volume has already been applied during the drag.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // The returned view is the one holding the freshly assigned static RecyclerView.
        return view;
    }
}
