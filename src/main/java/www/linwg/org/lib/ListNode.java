/*
 * Links are plain mutable fields, set directly or through setters without checks, while value and
 * tag stay fixed after construction.
 */
package www.linwg.org.lib;

/**
 * Node of a doubly linked list holding a value and a tag.
 */
public final class ListNode {

	public final Object value;
    public ListNode prev;
    public ListNode next;
    
    public final Object tag;

    /**
     * Both links start null, so callers must wire prev and next themselves.
     */
    public ListNode(Object value, Object tag) {
    	this.value = value;
    	this.tag = tag;
    }
	
	public final void setPrev(final ListNode prev) {
		this.prev = prev;
	}

	public final Object getValue() {
		return value;
	}

	public final ListNode getPrev() {
		return prev;
	}
	  
	public final void setNext(final ListNode next) {
		this.next = next;
	}

	public final ListNode getNext() {
		return next;
	}

	public final Object getTag() {
		return tag;
	}
	
}
