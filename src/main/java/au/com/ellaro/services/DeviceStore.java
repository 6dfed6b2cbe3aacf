/*
 * Each getter reads its file through read, which returns a default when the file is missing. Each
 * change rewrites the whole file through write. Nothing is held in memory, so every call goes to
 * disk, and separate instances on the same context see each other's writes.
 */
package au.com.ellaro.services;

import android.content.Context;

import au.com.ellaro.domain.EventWrapper;
import au.com.ellaro.domain.MyProfile;
import au.com.ellaro.domain.Person;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * What the app keeps on the device, one file each in the app's files folder: the cached event
 * model, my profile (with the user id made once on this device), my favourite people and my notes.
 * Every failure to read or write is an IOException, which the screens show as a cache error.
 */
public class DeviceStore {

	/**
	 * Names of the files in the folder. Renaming one leaves data stored under the old name unread.
	 */
	private static final String EVENT_MODEL = "event_model";
	private static final String MY_PROFILE = "my_profile";
	private static final String FAVOURITES = "favourites";
	private static final String NOTES = "notes";

	private final File folder;

	public DeviceStore(Context context) {
		folder = context.getFilesDir();
	}

	/**
	 * A missing file surfaces as FileNotFoundException. Asking for the edition before
	 * loadEventModel has ever saved a model therefore gives a cache error.
	 */
	public EventWrapper getEventModel() throws IOException {
		EventWrapper eventModel = (EventWrapper) read(EVENT_MODEL, null);
		if (eventModel == null) {
			throw new FileNotFoundException("The event model has not been loaded");
		}
		return eventModel;
	}

	public void saveEventModel(EventWrapper eventModel) throws IOException {
		write(EVENT_MODEL, eventModel);
	}

	/**
	 * The first call on a device finds no file. It makes a profile with only a random UUID id set
	 * (visible stays true) and writes it at once, so every later call returns the same id.
	 */
	public MyProfile getMyProfile() throws IOException {
		MyProfile profile = (MyProfile) read(MY_PROFILE, null);
		if (profile == null) {
			profile = new MyProfile();
			profile.setId(UUID.randomUUID().toString());
			write(MY_PROFILE, profile);
		}
		return profile;
	}

	public void saveMyProfile(MyProfile profile) throws IOException {
		write(MY_PROFILE, profile);
	}

	/**
	 * A missing file gives a new empty list. Each call deserializes a fresh list, so changes to it
	 * stay off disk until written.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Person> getFavourites() throws IOException {
		return (ArrayList<Person>) read(FAVOURITES, new ArrayList<Person>());
	}

	public boolean isFavourite(Person person) throws IOException {
		return indexOf(getFavourites(), person) >= 0;
	}

	/**
	 * Adds the person to my favourites, or removes them if they are one already.
	 * 
	 * @return Whether the person is a favourite now.
	 */
	public boolean toggleFavourite(Person person) throws IOException {
		ArrayList<Person> favourites = getFavourites();
		int index = indexOf(favourites, person);
		// Example: with favourites [a, b], toggling b finds index 1, removes it and returns false.
		// Toggling c finds -1, appends c and returns true.
		if (index >= 0) {
			favourites.remove(index);
		} else {
			favourites.add(person);
		}
		write(FAVOURITES, favourites);
		return index < 0;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getNotes() throws IOException {
		return (ArrayList<String>) read(NOTES, new ArrayList<String>());
	}

	public void addNote(String note) throws IOException {
		ArrayList<String> notes = getNotes();
		notes.add(note);
		write(NOTES, notes);
	}

	private static int indexOf(ArrayList<Person> people, Person person) {
		for (int i = 0; i < people.size(); i++) {
			if (people.get(i).getId().equals(person.getId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A missing file returns the missing value and creates nothing. A class that cannot be found
	 * is rethrown as IOException, and the stream is closed either way.
	 */
	private Serializable read(String name, Serializable missing) throws IOException {
		File file = new File(folder, name);
		if (!file.exists()) {
			return missing;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return (Serializable) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	/**
	 * Replaces the file's whole content with the one object, and the stream is closed even when
	 * writing fails.
	 */
	private void write(String name, Serializable value) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)));
		try {
			out.writeObject(value);
		} finally {
			out.close();
		}
	}
}
