// Stand-in for Matisse (com.zhihu.matisse): MatisseActivity, the picker screen. It lists the
// device's images of the chosen types (MediaStore, newest first) in a grid, with a camera tile
// when capture is on; a tap chooses or un-chooses an image (up to maxSelectable, through the
// filters), 完成 returns the chosen Uris and paths (a single image is cropped first when crop is
// on). A photo taken with the camera tile is returned at once. Declare it in the manifest.
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static final int REQUEST_CODE_CAPTURE = 24;
    private static final int SPAN_COUNT = 3;
    private static final String STATE_CAPTURE_PATH = "capture_path";

    private SelectionSpec mSpec;
    private final List<Item> mItems = new ArrayList<>();
    private final List<Item> mSelected = new ArrayList<>();
    private TextView mApply;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private String mCapturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionSpec.getInstance();
        if (mSpec.themeId != 0) {
            setTheme(mSpec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mApply = new TextView(this);
        mApply.setTextSize(16);
        mApply.setOnClickListener(v -> onApply());
        bar.addView(mApply);
        root.addView(bar);

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        loadImages();
        updateApply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the capture path is saved here, not the chosen images, so the selection is lost if
        // the activity is recreated. Matisse keeps its selection across recreation.
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
    }

    /** The device's images of the chosen types, newest first. */
    private void loadImages() {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (MimeType type : mSpec.mimeTypeSet) {
            selection.append(selection.length() == 0 ? "" : " OR ").append(MediaStore.MediaColumns.MIME_TYPE).append("=?");
            args.add(type.toString());
        }
        String where = "(" + selection + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        mItems.clear();
        // Only the MediaStore Images table is queried, so video MIME types in the spec never
        // produce a tile. Matisse itself reads the Files table and lists videos too. There is also
        // no album list here: every matching image appears in one grid.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                where, args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mItems.add(Item.valueOf(cursor));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    private int captureOffset() {
        return mSpec.capture ? 1 : 0;
    }

    /**
     * A tap anywhere on a tile picks or unpicks it at once. Matisse opens its preview screen when
     * a thumbnail is tapped and toggles the choice only through the check mark; this stub has no
     * preview screen.
     */
    private void onItemClick(Item item) {
        if (mSelected.remove(item)) {
            mAdapter.notifyDataSetChanged();
            updateApply();
            return;
        }
        for (Filter filter : mSpec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                return;
            }
        }
        if (mSpec.maxSelectable == 1) {
            mSelected.clear();
        } else if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + mSpec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(item);
        mAdapter.notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        mApply.setText("完成(" + mSelected.size() + "/" + mSpec.maxSelectable + ")");
        mApply.setEnabled(!mSelected.isEmpty());
        mApply.setAlpha(mSelected.isEmpty() ? 0.5f : 1f);
    }

    private void onApply() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : mSelected) {
            uris.add(item.getContentUri());
            paths.add(item.path);
        }
        finishWithResult(uris, paths);
    }

    private void finishWithResult(ArrayList<Uri> uris, ArrayList<String> paths) {
        if (mSpec.isCrop && paths.size() == 1) {
            try {
                File cropped = crop(paths.get(0));
                uris.set(0, Uri.fromFile(cropped));
                paths.set(0, cropped.getAbsolutePath());
            } catch (IOException e) {
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Crops the image to its centred square (a circle on transparency for the circle style). */
    private File crop(String path) throws IOException {
        // There is no crop screen here: the centred square is cut out with no user input. The
        // crop-capable Matisse lets the user move the crop frame before saving.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1080) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = decode(path, options);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        boolean circle = mSpec.cropStyle == CropImageView.Style.CIRCLE && !mSpec.isCropSaveRectangle;
        Bitmap output = square;
        if (circle) {
            output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        }
        File dir = new File(getCacheDir(), "matisse_crop");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = File.createTempFile("crop_", circle ? ".png" : ".jpg", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mSpec.captureStrategy == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = mSpec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        try {
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                throw new IOException("no picture folder");
            }
            File file = new File(dir, name);
            Uri uri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, file);
            mCapturePath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE || resultCode != RESULT_OK || mCapturePath == null) {
            return;
        }
        File file = new File(mCapturePath);
        if (mSpec.captureStrategy.isPublic) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        uris.add(FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, file));
        paths.add(file.getAbsolutePath());
        finishWithResult(uris, paths);
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = Math.max(1, parent.getMeasuredWidth() / SPAN_COUNT);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, viewType == 0 ? Gravity.CENTER : Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            if (getItemViewType(position) == 0) {
                image.setImageDrawable(new ColorDrawable(Color.DKGRAY));
                label.setText("拍照");
                cell.setOnClickListener(v -> capture());
                return;
            }
            Item item = mItems.get(position - captureOffset());
            mSpec.imageEngine.loadThumbnail(MatisseActivity.this, Math.max(1, cell.getLayoutParams().height),
                    new ColorDrawable(Color.LTGRAY), image, item.getContentUri());
            int index = mSelected.indexOf(item);
            label.setText(index < 0 ? "○" : (mSpec.countable ? String.valueOf(index + 1) : "✓"));
            label.setPadding(12, 4, 12, 4);
            label.setBackgroundColor(index < 0 ? Color.TRANSPARENT : Color.parseColor("#cc1e8ae8"));
            cell.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemViewType(int position) {
            return position < captureOffset() ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return mItems.size() + captureOffset();
        }
    }
}
