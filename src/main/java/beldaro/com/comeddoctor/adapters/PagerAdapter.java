/*
 * Supplies the fragments for a tabbed pager: position 0 is the all-patients tab, then
 * appointments, doctor consultations and profile. The page count comes from the constructor rather
 * than from these four cases.
 */
package beldaro.com.comeddoctor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import beldaro.com.comeddoctor.fragments.TabAllPatientsFragment;
import beldaro.com.comeddoctor.fragments.TabAppoitmentsFragment;
import beldaro.com.comeddoctor.fragments.TabDoctorConsultationsFragment;
import beldaro.com.comeddoctor.fragments.TabProfileFragment;

public class PagerAdapter extends FragmentStatePagerAdapter
{

    private int mNumOfTabs;

    /**
     * The tab count should not be above four, because positions past 3 get no fragment.
     */
    public PagerAdapter(FragmentManager fm, int NumOfTabs)
    {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * Created on first request for tab 0 and returned again on later requests, while tabs 1 to 3
     * get a new fragment on each call.
     */
    Fragment allPatientsFragment;

    @Override
    public Fragment getItem(int position)
    {

        Fragment f;
        switch (position)
        {
            case 0:
                if(allPatientsFragment == null)
                    allPatientsFragment = new TabAllPatientsFragment();

                f = allPatientsFragment;

                break;
            case 1:
                f = new TabAppoitmentsFragment();
                break;
            case 2:
                f = new TabDoctorConsultationsFragment();
                break;
            case 3:
                f = new TabProfileFragment();
                break;
            // Positions other than 0 to 3 give null.
            default:
                f = null;
        }

        return f;
    }

    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }
}
