/*
 * Mutable record for one item: three strings and four integer counts, each read and written
 * directly through a getter and setter.
 */
package app.model.item;

public class ItemRecord {
	
	
	/**
	 * All fields are public and no setter checks its input, so null, negative or zero values are
	 * stored unchanged.
	 */
	public String name;
	public int total;
	public int version;
	public int size;
	public int limit;
	public String label;
	public String summary;
	
	public int getVersion(){
		return version;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getSize() {
		return size;
	}
	public void setName(String name) {
		this.name = name;
		
	}
	public String getLabel() {
		return label;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getLimit() {
		return limit;
	}
	public int getTotal() {
		return total;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSummary() {
		return this.summary;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getName() {
		return this.name;
	}
	
	/**
	 * The version is stored as given and is never incremented here.
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	
}
