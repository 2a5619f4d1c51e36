/*
 * Declares getters for three raw lists: items, values and labels.
 */
package ads;

public interface ValueListSource
{
	java.util.List getItems();
	java.util.List getValues();
	java.util.List getLabels();
}
