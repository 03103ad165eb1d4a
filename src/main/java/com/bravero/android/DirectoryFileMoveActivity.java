/*
 * Shows two file lists: the files in FileUtils' data folder and the files in the app's external
 * Pictures folder. While the screen is resumed, each list has its own Timer that rereads its
 * folder every second on the UI thread and rebuilds its adapter. The Pictures poll also watches
 * for that folder becoming empty. That completes either the sync or the delete-all action and
 * relabels the matching button. The two click handlers read those flags to decide whether to
 * cancel FileUtils' tasks, delete the pictures or close the screen.
 */
package com.bravero.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DirectoryFileMoveActivity extends Activity {
	private ListView newFileList;
	private ListView oldFileList;


	private FileAdapter newFileAdapter;
	private FileAdapter oldFileAdapter;

	private Button okButton;
	private Button deleteAllButton;

	private ArrayList newItems = new ArrayList();
	private ArrayList oldItems = new ArrayList();

	/**
	 * These flags are set by the picture poll once the Pictures folder is empty, and nothing
	 * resets them while the screen lives; deleteAllRequested at that moment decides which one is
	 * set.
	 */
	private boolean synced = false;
	private boolean deleteAllRequested = false;
	private boolean deleteDone = false;

	private Context context;
	private Timer downloadTimer;
	private Timer pictureTimer;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directory_file_move);
		context = this;
		newFileAdapter = new FileAdapter(this, newItems);

		newFileList = (ListView)findViewById(R.id.list_move_file_new);
		newFileList.setAdapter(newFileAdapter);


		oldFileAdapter = new FileAdapter(this, oldItems);
		oldFileList = (ListView)findViewById(R.id.list_move_file_old);
		oldFileList.setAdapter(oldFileAdapter);
	
		okButton = (Button) findViewById(R.id.btn_file_move_ok);
		deleteAllButton = (Button) findViewById(R.id.btn_file_move_all_delete);
	}

	/**
	 * Both lists are reloaded on every resume and then polled once a second, until the screen
	 * pauses.
	 */
	public void onResume() {
		super.onResume();
		loadDownloadFiles();
		loadPictureFiles();
	}

	public void onPause() {
		// onResume makes new timers each time, so cancelling here is what stops the old pair from
		// polling alongside the next one.
		downloadTimer.cancel();
		pictureTimer.cancel();
		super.onPause();
	}

	private void loadDownloadFiles() {
		//1. 파일 리스트 신규 구조 로드
		downloadTimer = new Timer(true);
		// The task fires on the timer thread but only posts to the UI thread, where the list and
		// the adapter are touched.
		TimerTask timerTask = new TimerTask() {
			@Override
			public boolean cancel() {
				return super.cancel();
			} 

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						//다운로드 파일 리스트 조회
						String targetFolder = FileUtils.getDataFolder();
						File targetPath = new File(targetFolder);
						File[] fileList = targetPath.listFiles();

						// The adapter was built on newItems, so both clears act on the same list.
						// New items are then added to it directly, and the adapter told after the loop.
						newItems.clear();
						newFileAdapter.clear();

						for (int i = 0; i < fileList.length; i++) {

							FileItem item = new FileItem();

							item.name = fileList[i].getName();
							item.size = FileUtils.formatFileSize(fileList[i].length());

							newItems.add(item);
						}
						newFileAdapter.notifyDataSetChanged();
					}
				});
			}
		};

		// The first run is at once, then one every 1000 ms until onPause cancels the timer.
		downloadTimer.schedule(timerTask, 0, 1000);
	}


	private void loadPictureFiles() {


		pictureTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public boolean cancel() {
				return super.cancel();
			} 

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						// The second list is the app-specific external Pictures folder, polled the
						// same way as the data folder.
						String targetFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
						File targetPath = new File(targetFolder);
						File[] fileList = targetPath.listFiles();

						// An empty or unlisted folder completes whichever action was asked for:
						// delete-all if it was requested, otherwise sync, and that button's label
						// changes to match.
						if(fileList == null || fileList.length <= 0) {
							if(deleteAllRequested){
								deleteAllButton.setText("삭제 완료");
								deleteDone = true;
							} else {
								okButton.setText("동기화 완료");
								synced = true;
							}

						} 

						oldItems.clear();
						oldFileAdapter.clear();

						// The null check in the loop condition makes an unlisted folder give an
						// empty list.
						for (int i = 0; fileList != null && i < fileList.length; i++) {

							FileItem item = new FileItem();

							item.name = fileList[i].getName();
							item.size = FileUtils.formatFileSize(fileList[i].length());

							oldItems.add(item);
						}
						oldFileAdapter.notifyDataSetChanged();
					}
				});
			}
		};

		pictureTimer.schedule(timerTask, 0, 1000);
	}

	/**
	 * The first click cancels FileUtils' tasks and deletes the pictures. A later click closes the
	 * screen, once the poll has seen the folder empty and set deleteDone.
	 */
	public void onClickAllDelete(View v){

		if(deleteDone){
			finish();
		} else {
			FileUtils.cancelTasks();

			boolean hasPictures = FileUtils.hasPictures(context); 

			// This is set even when there are no pictures, so the next poll of an empty folder
			// marks deletion as done.
			deleteAllRequested = true;

			if(hasPictures)
				FileUtils.deletePictures(context);
		}
	}

	/**
	 * Closing before sync has completed cancels FileUtils' tasks; after sync they are left alone.
	 */
	public void onClickSync(View v){
		if(!synced)
			FileUtils.cancelTasks();

		finish();
	}

	//파일 아이템 어답터
	private class FileAdapter extends ArrayAdapter {
		private final ArrayList items;
		private LayoutInflater inflater;

		public FileAdapter(Context context, ArrayList items) {
			super(context, R.layout.layout_file_move_item, items);
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Reuses the recycled row view when one is given. It hides the delete button in every row,
		 * so rows here show only a name and a size.
		 */
		public View getView(int pos, View contentView, ViewGroup parent) {
			View view = contentView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_file_move_item, null);
			}

			FileItem item = (FileItem) items.get(pos);

			if (item == null) {
				return view;
			}

			TextView name = (TextView) view.findViewById(R.id.txtFileName);
			name.setText(item.name);


			TextView size = (TextView) view.findViewById(R.id.txtFileSize);
			size.setText(item.size);


			final ImageButton del = (ImageButton) view.findViewById(R.id.btnDelete);

			del.setVisibility(View.GONE);


			return view;

		}

	}


	//파일 아이템 구조
	class FileItem {
		/**
		 * size holds the text from FileUtils.formatFileSize, not a byte count.
		 */
		public String name;
		public String size;
	}
}
