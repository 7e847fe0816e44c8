// Stand-in for JDAddressSelector's Street model: its code and name.
package chihane.jdaddressselector.model;

public class Street {
    public String id;
    public String name;
}
