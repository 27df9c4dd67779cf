/*
 * Models a dotted configuration key as a chain of nodes that each point to their parent. A path is
 * built by calling next, starting from base, and walked back with back. getPath joins the parts
 * below base with dots, getOrder lists the chain from its root down, and getLevel and getByLevel
 * map a node to its depth.
 */
package nl.evvonor.taeirlib.config;

import java.util.ArrayList;
import java.util.List;

public class CPath {
	public static final CPath base = new CPath(null, "-");
	public CPath parent;
	public String pathPart;
	
	public CPath(CPath parent, String pathPart) {
		this.parent = parent;
		if (pathPart == null) this.pathPart = "-";
		else this.pathPart = pathPart;
	}
	
	public CPath back() {
		return parent == null ? this : this.parent;
	}
	
	public CPath next(String pathPart) {
		return new CPath(this, pathPart);
	}
	
	public String getPath() {
		// Children of base leave out the root's part, so base.next("a").next("b") gives "a.b".
		if (this.parent == base) return pathPart;
		else if (this.parent == null) return "";
		return this.parent.getPath() + "." + this.pathPart;
	}
	
	public String getPart() {
		return this.pathPart;
	}
	
	public CPath getFirst() {
		return this.parent == null ? this : this.parent.getFirst();
	}
	
	public List<CPath> getOrder() {
		List<CPath> tbr = new ArrayList<>();
		if (this.parent != null) tbr.addAll(this.parent.getOrder());
		tbr.add(this);
		return tbr;
	}

	public CPath getByLevel(int level) {
		if (level == 0) return getFirst();
		else if (level % 4 != 0) return null;
		level /= 4;
		List<CPath> order = getOrder();
		if (level >= order.size()) return order.get(order.size()-1);
		return order.get(level);
	}
	
	public int getLevel() {
		if (this.parent != null) return this.parent.getLevel()+1;
		return 0;
	}
	
	@Override
	public String toString() {
		return getPart();
	}
}
