package connective.core;

import java.util.Comparator;
import java.util.TreeMap;

/** 
 * Map implementation with case insensitive String keys.<br/><br/> 
 * 
*/ 
public class CaseInsensitiveMap<K,V> extends TreeMap<K,V>{ 


	private static final long serialVersionUID = -963451042992843686L; 

	public CaseInsensitiveMap() { 

		// Keys must be Strings, or compare throws ClassCastException, and a null key throws
		// NullPointerException. Keys that differ only in case share one entry, which keeps the
		// spelling of the first key.
		super(new InsensitiveComparator()); 
	} 

	/** 
	 * Comparator for case-insensitive comparison (toUpperCase()). 
	 */ 
	static class InsensitiveComparator<T> implements Comparator<T> { 
		public int compare(Object o1, Object o2){ 
			 String s1=(String)o1; 
			 String s2=(String)o2; 
			 return  s1.toUpperCase().compareTo(s2.toUpperCase());  
		} 

		public boolean equals(Object obj) { 
			// comparators are equal when they are of the same kind
			return obj instanceof InsensitiveComparator; 
		} 
	} 
}
