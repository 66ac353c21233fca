/*
 * Stand-in for the device's part under Robolectric, which is no phone: the media decoder, so that
 * MediaPlayer can prepare a raw tone, and the media store, which takes the `_data` column from an
 * app that targets SDK 22. A test source folder, never part of the app.
 */
package com.misarex.synthesizer_sounds.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public final class DeviceStandIn
{
	/** How long the decoder says a tone plays, in milliseconds. */
	public static final int TONE_MILLIS = 1000;

	private DeviceStandIn()
	{
	}

	/** Registers the media store for the authority `media` and lets MediaPlayer prepare any tone. */
	public static void install()
	{
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider()
		{
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource)
			{
				// Every source lasts TONE_MILLIS here, unlike a real decoder, which reports each
				// tone's own length.
				return new ShadowMediaPlayer.MediaInfo(TONE_MILLIS, 0);
			}
		});
	}

	/** Keeps each inserted row in memory; a row's Uri is its table's Uri with its id. */
	public static class MediaStoreStandIn extends ContentProvider
	{
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			rows.add(new ContentValues(values));
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri)
		{
			return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
