// Stand-in for JDAddressSelector's County model: its code and name.
package chihane.jdaddressselector.model;

public class County {
    public String id;
    public String name;
}
