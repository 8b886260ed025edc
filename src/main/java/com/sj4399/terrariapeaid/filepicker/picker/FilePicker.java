/*
 * Shows a full-screen dialog that lists one directory at a time, starting at the storage root on
 * each show. open rebuilds the list for a directory and adds a ".." row except at the root; the
 * adapter resolves that row to the parent directory when it is clicked. Clicking a directory row
 * calls open again, while clicking a file, or the path header in DIRECTORY mode, calls pick, which
 * closes the dialog and passes the absolute path to the listener. The dialog and its views are
 * built on the first show and reused afterwards.
 */
package com.sj4399.terrariapeaid.filepicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sj4399.terrariapeaid.filepicker.R;
import com.sj4399.terrariapeaid.filepicker.util.FileUtils;
import com.sj4399.terrariapeaid.filepicker.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择器：从存储根目录开始浏览，点文件夹进入，点".."返回上级，点文件(文件模式)或标题(目录模式)即选中
 */
public class FilePicker {
    /**
     * 选择目录
     */
    public static final int DIRECTORY = 0;
    /**
     * 选择文件
     */
    public static final int FILE = 1;

    private final Activity activity;
    private final int mode;
    /**
     * open compares this against FileUtils.withTrailingSeparator of the current path to decide
     * whether to leave out the ".." row.
     */
    private final String rootPath;
    /**
     * When false, only directories whose name starts with a dot are left out; files with such
     * names are still listed.
     */
    private boolean showHideDir = true;
    private String[] allowExtensions;
    private OnFilePickListener onFilePickListener;

    /**
     * Created on the first show and reused; pick dismisses it, so pick must not run before show.
     */
    private Dialog dialog;
    private TextView pathText;
    private final FileAdapter adapter = new FileAdapter();
    /**
     * Directory most recently passed to open; tapping the header in DIRECTORY mode picks it.
     */
    private File currentDir;

    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Resolved once here, so every show restarts from the same root.
        this.rootPath = StorageUtils.getStorageRootPath(activity);
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    /**
     * 只列出这些后缀(不带点)的文件，null表示所有文件
     */
    public void setAllowExtensions(String[] allowExtensions) {
        this.allowExtensions = allowExtensions;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.onFilePickListener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        // Every show reopens the root, discarding wherever the user had browsed before.
        open(new File(rootPath));
        dialog.show();
    }

    private Dialog createDialog() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        pathText = new TextView(activity);
        pathText.setPadding(padding, padding, padding, padding);
        pathText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In FILE mode the header only shows the path, and tapping it does nothing.
                if (mode == DIRECTORY) {
                    pick(currentDir);
                }
            }
        });
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem resolves a ".." row to the real parent directory, so isDirectory is true
                // for it and open is called.
                File file = adapter.getItem(position);
                if (file.isDirectory()) {
                    open(file);
                } else {
                    pick(file);
                }
            }
        });
        content.addView(pathText);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Animation_Popup);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /**
     * Must run after createDialog, since it writes to pathText.
     */
    private void open(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());
        List<File> items = new ArrayList<>();
        String parent = dir.getParent();
        // The ".." row is skipped when dir has no parent or is the root, so browsing cannot climb
        // above the root.
        if (parent != null && !FileUtils.withTrailingSeparator(dir.getAbsolutePath()).equals(rootPath)) {
            items.add(new File(dir, ".."));
        }
        // Which FileUtils listing is used depends on mode, and allowExtensions applies only in
        // FILE mode.
        File[] files = mode == FILE ? FileUtils.listAll(dir.getAbsolutePath(), allowExtensions)
                : FileUtils.listDirectories(dir.getAbsolutePath());
        // Iterates the result directly, so both FileUtils methods must return a non-null array,
        // even for an unreadable directory.
        for (File file : files) {
            // An entry is skipped only when showHideDir is false and the entry is a directory
            // whose name starts with a dot.
            if (showHideDir || !(file.isDirectory() && file.getName().startsWith("."))) {
                items.add(file);
            }
        }
        adapter.setItems(items);
    }

    /**
     * Dismisses first, then passes the absolute path to the listener if one is set.
     */
    private void pick(File file) {
        dialog.dismiss();
        if (onFilePickListener != null) {
            onFilePickListener.onFilePicked(file.getAbsolutePath());
        }
    }

    public interface OnFilePickListener {
        void onFilePicked(String path);
    }

    /**
     * Rows come from open, and the same list holds the ".." entry, which getItem and getView treat
     * specially.
     */
    private class FileAdapter extends BaseAdapter {
        private List<File> items = new ArrayList<>();

        void setItems(List<File> items) {
            // Keeps the given list itself rather than a copy, then refreshes the ListView.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public File getItem(int position) {
            // For dir/.., the first getParentFile gives dir and the second gives its parent, e.g.
            // /a/b/.. resolves to /a. The second step is non-null because open adds the row only
            // when dir has a parent.
            File file = items.get(position);
            // ".." 指向上级目录
            return file.getName().equals("..") ? file.getParentFile().getParentFile() : file;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given and inflates file_item only for new
            // rows.
            View view = convertView != null ? convertView
                    : activity.getLayoutInflater().inflate(R.layout.file_item, parent, false);
            File file = items.get(position);
            // The ".." row gets the up-directory icon, and other rows get the folder or file icon
            // depending on isDirectory.
            boolean up = file.getName().equals("..");
            ((TextView) view.findViewById(R.id.file_name)).setText(file.getName());
            ((ImageView) view.findViewById(R.id.file_icon)).setImageResource(up ? R.drawable.file_picker_updir
                    : file.isDirectory() ? R.drawable.file_picker_folder : R.drawable.file_picker_file);
            return view;
        }
    }
}
