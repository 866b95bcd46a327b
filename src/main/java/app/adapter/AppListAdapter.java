/*
 * Shows installed apps that have a launch entry, each with its label and icon, in a RecyclerView.
 * A list handed to the constructor is used as is. Otherwise loadApps starts an AsyncTask that
 * queries PackageManager off the main thread, filters and sorts the result by label, and swaps it
 * in on the main thread. The listener hears when loading starts, whether the result is empty, and
 * which ApplicationInfo a row tap selected.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.StringUtils;

public class AppListAdapter extends RecyclerView.Adapter {

    private List apps = null;
    private PackageManager packageManager;
    private AppListListener listener;

    public List getApps() {
        return apps;
    }

    public void bindApp(AppViewHolder holder, int position) {
        // Positions past the last item are ignored rather than throwing. Label and icon are loaded
        // from PackageManager on every bind.
        if (apps == null || apps.size() - 1 < position) {
            return;
        }

        ApplicationInfo app = (ApplicationInfo)apps.get(position);
        if(app != null){
            holder.titleText.setText(app.loadLabel(packageManager));
            holder.iconView.setImageDrawable(app.loadIcon(packageManager));
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.apps_list_item, parent, false);
        return new AppViewHolder(row);
    }

    public void loadApps(){
        // Any non-null list, whether passed to the constructor or loaded earlier (even empty),
        // blocks a new query, so loading happens at most once while the list is set.
        if (apps != null){
            return;
        }

        AppLoadTask task = new AppLoadTask();
        task.execute(new Void[0]);
    }

    public AppListAdapter(Context context, List apps){
        packageManager = context.getPackageManager();
        this.apps = apps;
    }

    private List filterApps(List source){
        List apps = new ArrayList();

        for (Object obj : source) {
            ApplicationInfo app = (ApplicationInfo)obj;
            try {
                // Apps without a launch intent are dropped, as is the package matched below. An
                // exception for one app is printed and only that app is left out.
                Intent launchIntent = packageManager.getLaunchIntentForPackage(app.packageName);
                if (launchIntent == null) {
                    continue;
                }
                // skip wake me
                if(StringUtils.equalsIgnoreCaseNullSafe("com.briritor.wakemeapp", app.packageName)){
                    continue;
                }

                apps.add(app);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        Collections.sort(apps, new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2) {
                return compareApps((ApplicationInfo) o1, (ApplicationInfo)o2);
            }

            public int compareApps(ApplicationInfo o1, ApplicationInfo o2)
            {
                CharSequence title1 = o1.loadLabel(packageManager);
                CharSequence title2 = o2.loadLabel(packageManager);
                // Labels are compared with String.compareTo, which is case-sensitive: "Zeta" sorts
                // before "alpha" because uppercase letters have lower code points.
                return title1.toString().compareTo(title2.toString());
            }
        });

        return apps;
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindApp((AppViewHolder)holder, position);
    }

    public interface AppListListener {
        void onLoadStart();
        void onLoaded(int count);
        void onEmpty();
        void onAppClick(ApplicationInfo info);
    }

    //region View Holder
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout root;
        TextView titleText;
        ImageView iconView;

        public AppViewHolder(View view) {
            super(view);
            root = (LinearLayout)view.findViewById(ViewIds.apps_listitem);
            root.setOnClickListener(this);

            titleText = (TextView)view.findViewById(ViewIds.apps_listitem_title);
            iconView = (ImageView)view.findViewById(ViewIds.apps_listitem_icon);
        }

        @Override
        public void onClick(View v)
        {
            if (listener == null) {
                return;
            }

            ApplicationInfo app = null;
            // When no list is loaded, or the row has no position during a data change, the
            // listener is still called, with a null app.
            if(apps != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                app = (ApplicationInfo) apps.get(getAdapterPosition());
            }

            listener.onAppClick(app);
        }
    }
    //endregion

    //region Load Tasks
    private class AppLoadTask extends AsyncTask<Void, Void, List> {

        // Do the long-running work in here
        protected List loadInBackground(Void... params) {
            // Filtering and the label sort both happen here, on the background thread, before the
            // main thread sees the list.
            return filterApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        }

        protected void applyApps(List data) {
            AppListAdapter.this.apps = data;
            // The adapter is refreshed before either callback. A null or empty result reports
            // onEmpty instead of onLoaded.
            notifyDataSetChanged();

            if (listener != null) {
                if (data != null && data.size() > 0) {
                    listener.onLoaded(data.size());
                }
                else {
                    listener.onEmpty();
                }
            }
        }

        @Override
        protected List doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List data) {
            applyApps(data);
        }

        protected void onPreExecute()
        {
            // onPreExecute runs on the main thread before the background query, so onLoadStart
            // always precedes onLoaded or onEmpty.
            if (listener != null) {
                listener.onLoadStart();
            }
        }
    }
    //endregion
}
