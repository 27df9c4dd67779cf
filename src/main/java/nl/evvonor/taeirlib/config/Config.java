/*
 * Reads a YAML-like text file into an ordered list of Line objects that keeps blank lines,
 * comments and section headers, and writes that list back out unchanged apart from edits. A
 * path-to-entry map for value and list entries sits beside the list. load reads the raw lines,
 * then parse builds both the list and the map; saveConfig renders the list through each Line's
 * toSave. Edits such as set, setList, remove and the comment helpers change the list under the
 * write lock, and the map is only rebuilt from the list when renew runs. getNewConfig builds a
 * Config, copies a bundled default resource into place the first time, then loads it.
 */
package nl.evvonor.taeirlib.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.evvonor.taeirlib.config.interfaces.CSection;
import nl.evvonor.taeirlib.config.interfaces.IConfig;
import nl.evvonor.taeirlib.config.interfaces.ISection;
import nl.evvonor.taeirlib.config.util.Util;

/**A Config file, which is also the main Section in a Config.<br>
 *To create a new Config, use the static method <code>Config.getNewConfig(Logger,File,String)</code>.
 */
public class Config extends CSection implements IConfig {
	/**
	 * Read lock is held while saveConfig renders the list and while renew scans it; the write lock
	 * is held for in-place edits of lines2. parse and clear assign new collections without taking
	 * it.
	 */
	protected final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Raw text of the last file read; parse works from this, and saveConfig checks it to decide
	 * whether anything was ever loaded.
	 */
	protected List<String> lines = new ArrayList<>();
	/**
	 * Its order is the exact order saveConfig writes back.
	 */
	protected List<Line> lines2 = new ArrayList<>(); //Whole Config with lowest level structure (metadata), including emptylines/comments/Sections
	/**
	 * Holds only value and list entries, never section headers, and can lag behind lines2 after
	 * edits until renew runs.
	 */
	protected LinkedHashMap<String, Line> map = new LinkedHashMap<>(); //Map of Config, strictly <String full path> --> <Line entry>
	protected File file; //File of Config
	protected Logger logger;
	
	/**Get a new Config file. Use this instead of the constructor.<br>
	 *It is not allowed to have a Configs name ending with a dot, because of conflicts with paths ending with a dot.
	 *
	 * @param logger The logger to use for this file. Cannot be null.
	 * @param folder The folder the Config is in. Cannot be null.
	 * @param name The name of the Config file, ending on .yml. Cannot be null, empty, or end with a dot!
	 * @return A new Config object
	 */
	public static Config getNewConfig(Logger logger,File folder,String name) {
		// The name is checked before the suffix is added, so "config." is rejected even though
		// "config.yml" would be accepted.
		if (name == null || name.isEmpty() || name.endsWith(".")) throw new IllegalArgumentException("The name of a config cannot be null or empty, and cannot end with a dot (.)!");
		if (logger == null) throw new IllegalArgumentException("Logger cannot be null!");
		if (folder == null) throw new IllegalArgumentException("Folder cannot be null!");
		
		Config config;
		// A name such as "settings" becomes "settings.yml"; "settings.yml" is kept as given.
		if (name.endsWith(".yml")) {
			config = new Config(logger,folder,name);
		} else {
			config = new Config(logger,folder,name+".yml");
		}
		
		try {
			// When the file already exists, saveDefaultConfig returns false without touching it;
			// an IllegalArgumentException means no bundled resource matched the name.
			config.saveDefaultConfig(); //Try to create the file if it doesn't exist, and for the first time only copy the contents of the default config to it (the embedded resource with the same file name). 
		} catch (IllegalArgumentException ex) {
			config.logger.warning("Cannot save the default config for "+ config.file.getName()+", because no default config was found.");
		}
		// The boolean result is ignored, so a missing or unparsable file leaves an empty structure
		// rather than failing creation.
		config.reloadConfig(); //Load contents after creating the file, if it didn't exist
		return config;
	}
	
	/**Constructor.
	 */
	public Config(Logger logger,File folder,String filename) {
		// Neither constructor validates its arguments or reads the file; load must be called
		// before the entries can be used.
		this.logger = logger;
		this.file = new File(folder,filename);
	}
	
	/**Constructor.
	 * @param file The File this Config file should use. Cannot be null.
	 */
	public Config(Logger logger,File file) {
		this.logger = logger;
		this.file = file;
	}
	
	public File getConfigFile() {
		return file;
	}
	
	@Override
	public boolean load() {
		if (!this.file.exists()) {
			return false;
		}
	
		// Lines go into a local list first, so an IOException midway leaves the previously loaded
		// text in place.
		List<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new FileReader(this.file))) {
			String line;
		    while ((line = r.readLine()) != null)lines.add(line);
		} catch (IOException ex) {
			logger.log(Level.SEVERE,"Unable to load config '"+file.getName()+"'!",ex);
			return false;
		}
		
		// The raw text is replaced before parsing, but parse only assigns lines2 and map at its
		// very end, so on a ConfigError the structure still reflects the previous load.
		this.lines = lines;
		try {
			parse();
			return true;
		} catch (ConfigError ex) {
			this.getLogger().log(Level.SEVERE,"Error when parsing config '"+file.getName()+"'!",ex);
			return false;
		}
	}
	
	/**Load the contents of the given file
	 * @param file The new file to inspect
	 * @return Whether loading was successful.
	 */
	public boolean load(File file) {
		if (file == null) throw new IllegalArgumentException("File cannot be null!");
		// The file is switched even if the following load fails, so later saves go to the new
		// file.
		this.file = file;
		return load();
	}
	
	@Override
	public boolean reloadConfig() {
		return load();
	}
	
	@Override
	public boolean saveDefaultConfig() {
		if (this.file == null) return false;
        if (this.file.exists()) return false;
        if (this.file.getName().isEmpty()) throw new IllegalArgumentException("Filename cannot be null or empty");
        
        File outDir = file.getParentFile();
        if (outDir != null && !outDir.exists()) {
        	// The result of mkdirs is ignored; if the folder still cannot be created, the
        	// FileOutputStream fails and that IOException is logged below.
        	outDir.mkdirs();
        }

        try {
        	// Only the bare file name is used, so a file "data/config.yml" looks up "config.yml"
        	// at the root of the classpath.
        	URL url = getClass().getClassLoader().getResource(file.getName());
        	if (url == null) {
        		throw new IllegalArgumentException("The embedded resource '" + file.getName() + "' cannot be found!");
        	}
        	URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
			try (InputStream in = connection.getInputStream();OutputStream out = new FileOutputStream(this.file)) {
				byte[] buf = new byte[1024];
				int len;
			    // read returns -1 at end of stream, which ends the copy.
			    while ((len = in.read(buf)) > 0) {
			    	out.write(buf, 0, len);
			    }
			}
		} catch (IOException ex) {
			this.getLogger().log(Level.SEVERE, "Could not save " + this.file.getName() + " to " + this.file, ex);	
			return false;
		} catch (NullPointerException ex) {
			// A NullPointerException during the lookup is reported the same way as a missing
			// resource.
			throw new IllegalArgumentException("The embedded resource '" + file.getName() + "' cannot be found!");
		}
        return true;
        
	}
	
	@Override
	public boolean saveConfig() {
		if (this.file == null) return false;
		// A failure to create the file is only logged; the FileWriter below then either creates it
		// or logs its own failure.
		if (!this.file.exists()) {
			if (file.getParentFile() != null)file.getParentFile().mkdirs();
			try {
				this.file.createNewFile();
			} catch (IOException ex) {
				this.getLogger().log(Level.SEVERE,"Unable to create file '"+file.getName()+"'!",ex);
			}
		}

		//Lock
		this.lock.readLock().lock();
		final StringBuilder sb;
		try {
			// Returns false when nothing was ever loaded or added; note that after clear() the raw
			// lines are still present, so the file is overwritten with empty content.
			if (this.lines.isEmpty() && lines2.isEmpty()) {
				return false;
			}
			// Capacity is a rough guess of 32 characters per line to limit buffer growth.
			sb = new StringBuilder(lines2.size()*32);
			for (Line line : lines2) {line.toSave(sb);}
		} finally {this.lock.readLock().unlock();}
		
		// Writing happens after the read lock is released, using the text captured while it was
		// held; FileWriter truncates the file first.
		try (BufferedWriter b = new BufferedWriter(new FileWriter(this.file))) {
			b.write(sb.toString());
		} catch (IOException ex) {
			this.getLogger().log(Level.SEVERE,"Unable to save config '"+file.getName()+"'!",ex);
			return false;
		}
		return true;
	}
	
	@Override
	public void clear() {
		// The raw lines are left untouched.
		this.lines2 = new ArrayList<>();
		this.map = new LinkedHashMap<>();
	}
	
	/**
	 * Parse all lines of the current Config into {@link Line} and {@link CPath}+{@link Comment} objects
	 */
	private void parse() {
		List<Line> lines2 = new ArrayList<>();
		LinkedHashMap<String,Line> map = new LinkedHashMap<>();
		ListLine ll = null;

		CPath path = CPath.base;
		
		// canlist is true only straight after a section header line; listing is true while dash
		// lines are being collected.
		boolean canlist = false;
		boolean listing = false;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			String l = line.trim();
			if (l.isEmpty()) { 
				if (!listing || ll == null) { 
					//Empty line
					lines2.add(new EmptyLine());
				} else {
					//Empty comment
					ll.addEntry(new Comment(null));
				}
				continue;
			} else if (l.startsWith("#")) {
				if (!listing || ll == null) {
					//Full line comment -> Don't parse further.
					lines2.add(new CommentLine(line));
				} else {
					//Comment after/below a list entry: store it in the ListLine.
					ll.addEntry(new Comment(line)); 
				}
				continue;
			} else if (l.startsWith("-")) {
				if (!canlist) {
					throw new ConfigError("Invalid list entry at line "+(i+1)+" '"+line+"'!");
				} else if (!listing) { //Start a list: drop the SectionLine it replaces
					// The SectionLine pushed for the header just above is removed, because the
					// list replaces it.
					lines2.remove(lines2.size()-1);
					listing = true;
				}
				// The ListLine takes the header's full path, and the current path is stepped back
				// from it before later keys are resolved.
				if (ll == null) {ll = getNewListLine(path.getPath(),false);path = path.back();}
				// Only the dash is dropped; any text after it is passed to the ListLine as it
				// stands.
				ll.addEntry(l.substring(1));
				continue;
			} else {
				// The line's indentation must resolve to a level of the current path; a null
				// result means it does not match.
				CPath temp = path.getByLevel(Util.countLevel(line));
				if (temp == null) {
					throw new ConfigError("Invalid indentation at line "+(i+1)+"! Indentation = "+Util.countLevel(line)+", Expected: "+(path.getLevel()*4));
				}
				path = temp;
				listing = false;
				// Any key line ends an open list; comments collected at its end are split off and
				// written as standalone lines after it.
				if (canlist && ll != null) {
					lines2.add(ll);
					map.put(ll.path, ll);
					for (Comment c : ll.separateLastComments()) {
						lines2.add(c.toLine());
					}
					ll = null;
				}
			}
			
			//Assume l is in the format 'asdgdssad: adfghsadhgs' or 'sdfgewt:' (section)
			if (!l.contains(":")) {
				throw new ConfigError("Invalid entry at line "+(i+1)+" '"+line+"'!");
			}
			String[] parts = l.split(":",2);
			// A blank value after the colon, as in "db:", marks a section header and opens the
			// path for the lines below.
			if (parts.length == 1 || parts[1].trim().isEmpty()) {
				//New Section
				path = path.next(Util.removeQuotes(parts[0]));
				lines2.add(new SectionLine(path.getPath()));
				canlist = true;
			} else if (parts.length == 2) { 
				canlist = false;
				Line tempLine;
				String t = parts[1].trim();
				// An inline value like "[a, b]" becomes a short-form ListLine instead of a plain
				// value.
				if (t.startsWith("[") && t.endsWith("]")) {
					tempLine = getNewListLine(path.next(Util.removeQuotes(parts[0])).getPath(),true).addEntries(t);
				} else {
					tempLine = getNewValueLine(path.next(Util.removeQuotes(parts[0])).getPath(),Util.removeQuotes(parts[1]));
				}
				// Value and list entries share one map, so the same full path appearing twice
				// fails the parse.
				if (map.put(tempLine.path, tempLine) != null) {
					throw new ConfigError("Duplicate entry for '"+tempLine.path+"'!");
				}
				lines2.add(tempLine);
			}
		}
		// A list that runs to the end of the file is still closed and stored.
		if (ll != null) {
			lines2.add(ll);
			map.put(ll.path, ll);
			for (Comment c : ll.separateLastComments()) {
				lines2.add(c.toLine());
			}
		}
		
		//Remove EmptyLine entries at the end
		ListIterator<Line> lit = lines2.listIterator(lines2.size());
		// Trailing blank lines are dropped, so they are not written back on save.
		while (lit.hasPrevious() && lit.previous() instanceof EmptyLine) {
			lit.remove();
		}
		
		this.lines2 = lines2;
		this.map = map;
	}
	
	/**
	 * Factory hooks that subclasses can override to produce their own Line types for parsing and
	 * for set.
	 */
	protected ValueLine getNewValueLine(String path, String value) {return new ValueLine(path, value);}
	
	protected ListLine getNewListLine(String path, boolean shorttype) {return new ListLine(path,shorttype);}

	@Override
	public void renew() {
		LinkedHashMap<String,Line> temp = new LinkedHashMap<>();
		this.lock.readLock().lock();
		try {
			for (Line line : lines2) {
				if (!(line instanceof EmptyLine) && !(line instanceof CommentLine)) {
					if (!(line instanceof SectionLine)) {
						temp.put(line.path,line);
					}
				}
			}
		} finally {this.lock.readLock().unlock();}
		// The new map is assigned after the read lock is released.
		this.map = temp;
	}

	@Override
	public Line get(String path) {
		return this.map.get(path);
	}
	
	@Override
	public Set<String> getKeys(boolean deep) {
		if (deep) {
			return new LinkedHashSet<>(map.keySet());
		} else {
			LinkedHashSet<String> keys = new LinkedHashSet<>();
			for (String key : map.keySet()) {
				int index = key.indexOf('.');
				if (index != -1) {
					keys.add(key.substring(0,index));
					continue;
				}
				keys.add(key);
			}
			return keys;
		}
	}
	
	@Override
	public Set<String> getKeys(String path, boolean deep) {
		return getKeys(path, deep, false);
	}
	
	/**
	 * For map keys "db.host" and "db.pool.size" with path "db": shallow gives "db.host" and
	 * "db.pool"; deep adds "db.pool.size"; with strippath these become "host", "pool" and
	 * "pool.size". The "path." prefix test keeps "dbx.y" out.
	 */
	public Set<String> getKeys(String path, boolean deep, boolean strippath) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot!");
		if (path.isEmpty()) return getKeys(deep);
		
		// Length of the path plus its separating dot, used as the offset past the prefix.
		int len = path.length()+1;
		LinkedHashSet<String> keys = new LinkedHashSet<>();
		int index;
		for (String key : map.keySet()) {
			if (!key.startsWith(path + ".") && !key.equals(path)) continue;
			if (strippath) {
				if (key.equals(path)) continue;
				key = key.substring(len);
				index = key.indexOf('.');
			} else {
				index = key.indexOf('.',len);
			}
			if (index == -1) {
				keys.add(key);
			} else if (deep) {
				while (index != -1) {
					keys.add(key.substring(0,index));
					index = key.indexOf('.',index+1);
				}
				keys.add(key);
			} else {
				keys.add(key.substring(0,index));
			}
		}
		return keys;
	}

	@Override
	public String getName() {
		// The root section has an empty name and an empty path.
		return "";
	}

	@Override
	public String getPath() {
		return "";
	}
	
	@Override
	public boolean contains(String path) {
		return this.map.containsKey(path);
	}

	@Override
	public ISection getParent() {
		return null;
	}
	
	@Override
	public ISection getSection(String path) {
		// Each call makes a new Section view for the path without checking that the path exists.
		if (path == null || path.isEmpty()) {
			return this;
		}
		return new Section(this,path);
	}
	
	@Deprecated
	public ISection getSectionSnapshot(String path) {
		if (path == null || path.isEmpty()) {
			SectionSnapshot s = new SectionSnapshot(this,"");
			for (Map.Entry<String, Line> e : map.entrySet()) {
				s.addEntry(e.getValue());
			}
			return s;
		}
		
		SectionSnapshot s = new SectionSnapshot(this,path);
		String[] parts = path.split("\\.");
		entryLoop:
		for (Map.Entry<String, Line> e : map.entrySet()) {
			String key = e.getKey();
			// Keys that are empty are skipped before they are split.
			if (key.isEmpty()) continue;
			String[] temp = key.split("\\.");

			if (parts.length > temp.length) continue;
			for (int i = 0; i < parts.length; i++) {
				if (!parts[i].equals(temp[i])) continue entryLoop;
			}
			s.addEntry(e.getValue());
		}
		return s;
	}
	
	@Override
	public void addCommentsAbove(String path,boolean belowExistingComments, String...comments) {
		if (comments.length == 0) throw new IllegalArgumentException("You have to specify at least 1 comment to add!");
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot!");
		List<Line> toadd = new ArrayList<>(comments.length);
		for (String comment : comments) {
			if (comment == null || comment.isEmpty()) {
				toadd.add(new EmptyLine());
			} else if (!comment.trim().startsWith("#")) {
				toadd.add(new CommentLine("#"+comment));
			} else {
				toadd.add(new CommentLine(comment));
			}
		}
		// An empty path targets the head of the file; with belowExistingComments the new lines go
		// after the leading comment and blank run and just before the first real line.
		if (path.isEmpty()) {
			if (belowExistingComments) {
				lock.writeLock().lock();
				try {
					ListIterator<Line> lit = lines2.listIterator();
					while (lit.hasNext()) {
						Line l;
						if ((l = lit.next()) instanceof CommentLine || l instanceof EmptyLine) continue;
						if (lit.hasPrevious()){
							lit.previous();
							for (Line line : toadd) {
								lit.add(line);
							}
							return;
						} else {
							break;
						}
					}
					lines2.addAll(0,toadd);
				} finally {lock.writeLock().unlock();}
			} else {
				lock.writeLock().lock();try {
					lines2.addAll(0,toadd);
				} finally {lock.writeLock().unlock();}
			}
		} else {
			// i marks the start of the comment run directly above a candidate line and is cleared
			// when a line with another path is passed. For "#c1", "#c2", "key: v" and path "key",
			// the new comments go before "#c1", or between "#c2" and "key" when
			// belowExistingComments is set.
			lock.writeLock().lock();
			try {
				ListIterator<Line> lit = lines2.listIterator();
				Line l;
				int i = -1;
				while (lit.hasNext()) {
					if ((l = lit.next()) instanceof CommentLine) {
						// Blank lines neither set nor clear i, so "#a", blank, "#b", key still
						// inserts above "#a".
						if (!belowExistingComments && i == -1) i = lit.previousIndex();
						continue;
					} else if (l instanceof EmptyLine) continue;
					
					if (!l.getPath().equals(path)) {
						i = -1;
						continue;
					}
					if (belowExistingComments) {
						lit.previous();
						for (Line line : toadd) {
							lit.add(line);
						}
						return;
					}
					if (i == -1) i = lit.previousIndex(); //No comments precede the entry: insert directly above it
					break;
				}
				// When no line has the path, the comments are appended at the end of the file.
				if (belowExistingComments) {
					lines2.addAll(toadd);
				} else if (i != -1) {
					lines2.addAll(i, toadd);
				} else {
					lines2.addAll(toadd);
				}
			} finally {lock.writeLock().unlock();}
		}
	}
	
	@Override
	public void addCommentsBelow(String path,boolean belowExistingComments, String...comments) {
		if (comments.length == 0) throw new IllegalArgumentException("You have to specify at least 1 comment to add!");
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot!");
		List<Line> toadd = new ArrayList<>(comments.length);
		for (String comment : comments) {
			if (comment == null || comment.isEmpty()) {
				toadd.add(new EmptyLine());
			} else if (!comment.trim().startsWith("#")) {
				toadd.add(new CommentLine("#"+comment));
			} else {
				toadd.add(new CommentLine(comment));
			}
		}
		if (path.isEmpty()) {
			if (belowExistingComments) {
				lock.writeLock().lock();
				try {
					// With an empty path, the new lines go after the head's comments; if the head
					// is followed by a blank line, they go before that blank line, so the gap
					// before the first entry stays.
					ListIterator<Line> lit = lines2.listIterator();
					while (lit.hasNext()) {
						Line l;
						if ((l = lit.next()) instanceof CommentLine || l instanceof EmptyLine) continue;
						lit.previous();
						if (lit.hasPrevious()){
							if (!(lit.previous() instanceof EmptyLine)) lit.next(); //Stay above a blank line that ends the head
							for (Line line : toadd) {
								lit.add(line);
							}
							return;
						} else {
							break;
						}
					}
					lines2.addAll(0,toadd);
				} finally {lock.writeLock().unlock();}
			} else {
				lock.writeLock().lock();
				try {
					lines2.addAll(0,toadd);
				} finally {lock.writeLock().unlock();}
			}
		} else {
			lock.writeLock().lock();
			try {
				ListIterator<Line> lit = lines2.listIterator();
				Line l;
				while (lit.hasNext()) {
					if ((l = lit.next()) instanceof CommentLine || l instanceof EmptyLine) continue;
					// Section headers also match here, so comments can be placed below a header
					// line.
					if (!l.getPath().equals(path)) continue;
					if (belowExistingComments) { //Skip the comments that already follow the entry
						while (lit.hasNext()) {
							// Only CommentLines are skipped; a blank line ends the run, so
							// comments placed after a blank gap stay below the new lines.
							if (!(lit.next() instanceof CommentLine)) {
								lit.previous();
								break;
							}
						}
					}
					for (Line line : toadd) {
						lit.add(line);
					}
					return;
				}
				// A path that is not found makes the comments go to the end of the file.
				lines2.addAll(toadd);
			} finally {lock.writeLock().unlock();}
		}
	}
	
	@Override
	public boolean remove(String path,boolean renew) {
		if (path == null) throw new IllegalArgumentException("Path cannot be null!");
		if (path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		if (path.isEmpty()) {
			clear();
			return true;
		}
		
		String[] parts = path.split("\\.");
		boolean changed = false;
		lock.writeLock().lock();
		try {
			ListIterator<Line> it = lines2.listIterator();
			entryLoop:
			while (it.hasNext()) {
				final Line current = it.next();
				
				if (current instanceof CommentLine || current instanceof EmptyLine) continue;
				// Lines with an empty path are never removed.
				if (!current.path.isEmpty()) {
					String[] temp = current.path.split("\\.");
					
					if (parts.length > temp.length) continue;
					for (int i = 0; i < parts.length; i++) {
						if (!parts[i].equals(temp[i])) continue entryLoop;
					}
					changed = true;
					it.remove();
				}
			}
		} finally {lock.writeLock().unlock();}
		
		if (changed && renew) {
			renew();
		}
		return changed;
	}

	/**
	 * Remove a comment
	 * @param comment The comment to remove, not including the leading #
	 * @param caseSensitive Whether removing the comment should consider capitalization
	 * @param amount The amount of comments to maximally remove
	 * @return The amount of comments actually removed
	 */
	public int removeComment(String comment,boolean caseSensitive,int amount) {
		if (comment == null) {
			throw new IllegalArgumentException("Comment cannot be null!");
		}
		// The text is normalised so "# Note" and "Note" select the same comment.
		comment = comment.trim();
		if (comment.startsWith("#")) {
			comment = comment.substring(1, comment.length()).trim();
		}
		int i = 0;
		if (!caseSensitive) {
			comment = comment.toLowerCase();
		}
		lock.writeLock().lock();
		try {
			Iterator<Line> it = lines2.iterator();
			while (it.hasNext()) {
				Line current = it.next();
				
				// Comments stored inside lists are searched as well; the ListLine itself is never
				// removed.
				if (current instanceof ListLine) { //List entry
					Iterator<CharSequence> commentIt = ((ListLine) current).entries.iterator();
					while (commentIt.hasNext()) {
						CharSequence e = commentIt.next();
						if (!(e instanceof Comment)) continue;
						Comment c = (Comment) e;
						if (caseSensitive) {
							if (c.getComment().equals(comment)) {
								commentIt.remove();
								// Stops as soon as the count reaches amount.
								if (++i >= amount)return i;
							}
						} else if (c.getComment().equalsIgnoreCase(comment)) {
							commentIt.remove();
							if (++i >= amount)return i;
						}
					}
					continue;
				} 
				
				if (!(current instanceof CommentLine)) continue;
				
				//Comment entry
				if (caseSensitive) {
					if (((CommentLine) current).getComment().equals(comment)) {
						it.remove();
						if (++i >= amount)return i;
					}
				} else if (((CommentLine) current).getComment().equalsIgnoreCase(comment)) {
					it.remove();
					if (++i >= amount)return i;
				}
				
			}
		} finally {
			lock.writeLock().unlock();
		}
		return i;
	}

	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		if (value == null) return remove(path,renew);
		
		Line l = get(path);
		if (l instanceof ListLine) {
			// Both flags are true when existing comments are to be kept.
			if (!removeComments) {
				((ListLine) l).setEntries(value,true,true);
			} else {
				((ListLine) l).setEntries(value,false,false);
			}
			return true; //Changed
		} else if (l == null) {
			insertCorrectly(getNewListLine(path,false).addEntries(value),renew);
			return true; //Changed
		} else if (l instanceof ValueLine) {
			return changeTo(getNewListLine(path,false).addEntries(value),renew);
		}
		throw new UnsupportedOperationException("You cannot change a Section into a list!");
	}

	@Override
	public boolean set(String path, boolean renew, Object value) {
		if (value == null) return remove(path,renew);
		
		// Any Iterable or array is stored as a list, with comments dropped.
		if (value instanceof Iterable) {
			return setList(path,true,renew,(Iterable<?>)value);
		} else if (value instanceof byte[] || value instanceof short[] || value instanceof int[] || value instanceof long[] || value instanceof float[] || value instanceof double[] || value instanceof boolean[] || value instanceof Object[]) {
			// Primitive arrays are boxed element by element through reflection, so new int[]{1,2}
			// becomes the list [1, 2].
			Object[] values = new Object[Array.getLength(value)];
			for (int i = 0; i < values.length; i++) values[i] = Array.get(value, i);
			return setList(path,true,renew,Arrays.asList(values));
		}

		Line l = get(path);
		// An existing value is updated in place with the raw object; new lines are built from the
		// converted text instead.
		if (l instanceof ValueLine) {
			((ValueLine) l).setValue(value);
			return true;
		} else if (l == null) {
			insertCorrectly(getNewValueLine(path,convert(value)),renew);
			return true;
		} else if (l instanceof ListLine) {
			return changeTo(getNewValueLine(path,convert(value)),renew);
		}
		throw new UnsupportedOperationException("You cannot change a Section into a single value!");
	}
	
	/**
	 * Every new scalar line gets its text from this conversion.
	 */
	protected String convert(Object value) {return Converter.instance.toString(value);}

	@Override
	public List<Line> getEntries() {
		// The copy reflects the map as of the last parse or renew, not later unrenewed edits.
		return new ArrayList<>(map.values());
	}
	
	@Override
	public List<Line> getEntries(String path) {
		List<Line> tbr = new ArrayList<>();
		for (Line l : map.values()) {
			// Matching stops at a dot, so "db" covers "db" and "db.x" but not "dbx".
			if (path.isEmpty() || l.path.equals(path) || l.path.startsWith(path + ".")) tbr.add(l);
		}
		return tbr;
	}
	
	@Override
	public void addEntry(Line line) {
		if (line instanceof SectionLine) throw new IllegalArgumentException("Cannot insert a Section!");
		// No renew is done here, so the map does not see the new line.
		insertCorrectly(line, false);
	}
	
	@Override
	public boolean removeEntry(Line line) {
		lock.writeLock().lock();
		try {
			// Only lines2 changes; the map keeps the line until renew.
			return this.lines2.remove(line);
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**Insert a line into the structure correctly, below the last entry belonging to the same section.
	 * This method takes the locks itself.
	 * @param line The line to insert
	 */
	protected void insertCorrectly(Line line, boolean renew) {
		if (line instanceof CommentLine || line instanceof EmptyLine) {
			lock.writeLock().lock();try {
				lines2.add(line);
			} finally {lock.writeLock().unlock();}
			return;
		}
		
		String[] parts = line.path.split("\\.");
		if (parts.length == 1) {
			lock.writeLock().lock();
			try {
				lines2.add(line);
			} finally {
				lock.writeLock().unlock();
			}
			if (renew) {
				renew();
			}
			return;
		}
		int indexOfSection = -1;
		int subindex = 0;
		int commentIndex = -1;

		lock.readLock().lock();
		try {
		
			ListIterator<Line> it = lines2.listIterator();
			entryLoop:
			while (it.hasNext()) {
				Line current = it.next();
				
				//Find this line's Section (that we are trying to locate for addition of the line)
				if (indexOfSection == -1) {
					if (current instanceof SectionLine){
						String[] tempPath = current.path.split("\\.");
						// Only a header whose path is exactly the parent path qualifies, for
						// example "db.pool" for "db.pool.size".
						if (parts.length-1 != tempPath.length) continue;
						
						for (int j = 0; j < parts.length-1 && j < tempPath.length; j++) {
							if (!parts[j].equals(tempPath[j])) continue entryLoop;
						}
						// The insertion point starts right under the header.
						indexOfSection = subindex = it.previousIndex() + 1;
					}
				} else {
					//If the index was saved, that means we found this line's Section
					if (current instanceof SectionLine){
						String[] tempPath = current.path.split("\\.");						
						for (int j = 0; j < parts.length-1 && j < tempPath.length; j++) {
							if (!parts[j].equals(tempPath[j])) {
								//Stop. We found the location to insert at. If comments precede it, insert above those.
								if (commentIndex == -1) {
									subindex = it.previousIndex();
									break entryLoop;
								}
								subindex = commentIndex;
								break entryLoop;
							}
						}
						// A deeper header still under the parent moves the insertion point past it
						// and forgets any pending comment run.
						subindex = it.previousIndex() + 1;
						commentIndex = -1;
						continue;
					} else if (current instanceof EmptyLine || current instanceof CommentLine) {
						// Only the first line of a blank or comment run is kept, so an insert
						// lands above the whole run rather than inside it.
						if (commentIndex == -1) commentIndex = it.previousIndex();
						continue;
					}
					String[] tempPath = current.path.split("\\.");
					for (int j = 0; j < parts.length-1 && j < tempPath.length; j++) {
						if (!parts[j].equals(tempPath[j])) {
							//Stop. We found the location to insert at. If comments precede it, insert above those.
							if (commentIndex == -1) {
								subindex = it.previousIndex();
								break entryLoop;
							}
							subindex = commentIndex;
							break entryLoop;
						}
					}
					subindex = it.previousIndex() + 1;
					commentIndex = -1;
				}
			}
		} finally {lock.readLock().unlock();}
		// For "a.b.c" in an empty config, this inserts header "a.b", which first appends header
		// "a", and then retries, giving "a", "a.b", "a.b.c" in order.
		if (indexOfSection == -1) { //The section does not exist yet: write it first, then insert below it
			insertCorrectly(new SectionLine(line.path.substring(0, line.path.lastIndexOf('.'))), false);
			insertCorrectly(line, renew);
			return;
		}
		
		lock.writeLock().lock();
		try {
			lines2.add(subindex,line);
		} finally {lock.writeLock().unlock();}
		if (renew) {
			renew();
		}
	}

	/**Change the value of an entry to another type, keeping the comments.
	 */
	protected boolean changeTo(Line line, boolean renew) {
		boolean changed = false;
		
		lock.writeLock().lock();
		try {
			ListIterator<Line> it = lines2.listIterator();
			while (it.hasNext()) {
				Line current = it.next();
				
				if (current instanceof CommentLine || current instanceof EmptyLine || current instanceof SectionLine) continue;
				if (current.path.equals(line.path)) {
					it.set(line);
					changed = true;
					break;
				}
			}
		} finally {lock.writeLock().unlock();}
		
		if (changed && renew) {
			renew();
		}
		return changed;
	}

	/**
	 * Gives subclasses access to the logger passed in at construction.
	 */
	protected Logger getLogger() {
		return this.logger;
	}
}
