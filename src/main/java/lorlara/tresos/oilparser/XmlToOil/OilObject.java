package lorlara.tresos.oilparser.XmlToOil;

import lorlara.tresos.datamodel2.parser.impl.xml.LineWriter;

import java.util.Iterator;
import java.util.Vector;

/**
 * This Class represents a single Object from an OIL File. It can have m_childs, which
 * are also OilObjects.
 */
public class OilObject implements IOilConstants {

    /**
     * An object whose parent is itself counts as a root. addChild replaces this self-reference,
     * and write uses it to pick the output format.
     */
    private OilObject m_parent =this;

    private Vector<OilObject> m_childs = null;

    private String m_name;

    private String m_value;

    private boolean m_disabledPrinting;
    
    /**
     * Set by equals when a comparison fails, and never reset when a later one succeeds.
     */
    public String m_equalsErrorMsg = new String();

    /**
     * Constructor
     */
    public OilObject(final String name, final String value) {
        m_name = name;
        m_value = value;
        m_childs = new Vector<OilObject>();
    }

    /**
     * Writes the complete OilObject into the LineWriter
     * @param writer
     */
    public void write(final LineWriter writer) {
        // A disabled object prints nothing, its children included.
        if (m_disabledPrinting) {
            return;
        }
        if (!hasChilds()) {
            // The cast selects Object.equals, which compares identity, not the name-and-value
            // overload below. A leaf child prints as "PRIORITY = 5;", a root leaf as "PRIORITY 5;"
            // followed by a blank line.
            if (!m_parent.equals((Object) this)) {
                writer.println(m_name + " = " + m_value + ";");
            } else {
                writer.println(m_name + " " + m_value + "; \n");
            }

        } else {
            // A root with children prints "TASK t1", a child prints "TASK = t1". Then comes an
            // indented block closed by "};" and a blank line.
            if (m_parent.equals((Object) this)) {
                writer.println(m_name + " " + m_value);
            } else {
                writer.println(m_name + " = " + m_value);
            }

            writer.println("{");
            writer.incIndent();

            for (int i = 0; i < m_childs.size(); i++) {
                m_childs.get(i).write(writer);
            }

            writer.decIndent();
            writer.println("};");
            writer.println();
        }
    }

    /**
     * Adds a New Child to the OilObject
     * @param child
     */
    public void addChild(final OilObject child) {
        // The parent is set before the child is stored. Duplicates are allowed, and a child added
        // to two objects keeps only the last one as parent.
        child.m_parent = this;
        m_childs.add(child);
    }

    /**
     * Adds a new Child to the OilObject, which is created using name and value
     * @param name
     * @param value
     */
    public void addChild(final String name, final String value) {
        OilObject child = new OilObject(name, value);
        addChild(child);
    }

    /**
     * checks if the Object has any OilObjects as m_childs
     * @return has m_childs
     */
    public boolean hasChilds() {
        return !m_childs.isEmpty();
    }

    /**
     * Returns the first Child of the present OilObject which have the same name and value parameter.
     * If no OilObject fitts, this functions returns null.
     * @param name
     * @param value
     * @return Child
     */
    public OilObject getChild(final String name, final String value) {
        for (OilObject child : m_childs) {
            // Comparisons call equals on the child's own fields, so a child with a null name or
            // value throws NullPointerException.
            if (child.m_name.equals(name) && child.m_value.equals(value)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the first child with this name, whatever its value.
     */
    public OilObject getChild(final String name) {
        for (OilObject child : m_childs) {
            if (child.m_name.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns a vector of all Childs which have the same name and value parameter from the present OilObject
     * @param name
     * @param value
     * @return vector of Childs
     */
    public Vector getAllChilds(final String name, final String value) {
        // A new vector is returned, so changing it leaves the children unchanged.
        Vector<OilObject> ret = new Vector<OilObject>();
        for (int i = 0; i < m_childs.size(); i++) {
            OilObject child = m_childs.get(i);
            if (child.m_name.equals(name) && child.m_value.equals(value)) {
                ret.add(child);
            }
        }
        return ret;
    }

    public Vector getAllChilds(final String name) {
        Vector<OilObject> ret = new Vector<OilObject>();
        for (OilObject child : m_childs) {
            if (child.getName().equals(name)) {
                ret.add(child);
            }
        }
        return ret;
    }

    /**
     * Function returns true if the Object contains any Child with the same name and value parameter
     * @param name
     * @param value
     * @return contains
     */
    public boolean containsChild(final String name, final String value) {
        for (int i = 0; i < m_childs.size(); i++) {
            OilObject child = m_childs.get(i);
            if (child.m_name.equals(name) && child.m_value.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Function returns true if the Object contains any Child with the same name parameter
     * @param name
     * @return contains
     */
    public boolean containsChild(final String name) {
        for (OilObject child : m_childs) {
            if (child.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Function returns true if the Object contains any Child with the same value parameter
     * @param value
     * @return contains
     */
    public boolean containsValue(final String value) {
        for (OilObject child : m_childs) {
            if (child.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * returns the number of Childs from the present OilObject
     * @return int 
     */
    public int childNumber() {
        return m_childs.size();
    }

    /**
     * returns the name of the present OilObject
     * @return name
     */
    public String getName() {
        return m_name;
    }

    /**
     * returns the value of the present OilObject
     * @return value
     */
    public String getValue() {
        return m_value;
    }

    public Vector getChilds() {
        // This is the live vector: changes here alter this object, and children added through it
        // keep their old parent.
        return m_childs;
    }

    /**
     * returns the parent OilObject
     * @return parent
     */
    public OilObject getParent() {
        return m_parent;
    }

    /**
     * checks if the present OilObject is equal to OilObject oil2
     * @param oil2
     * @return equals
     */
    public boolean equals(final OilObject oil2) {
        // This overloads equals rather than overriding Object.equals, so collections and hashing
        // still compare identity. Two leaves with the same name and value are equal.
        if (m_name.equals(oil2.m_name) && m_value.equals(oil2.m_value)) {
            if (!hasChilds() && !oil2.hasChilds()) {
                return true;
            }
            if (childNumber() != oil2.childNumber()) {
                m_equalsErrorMsg = "Not same amount of childs " + m_name + "(" + childNumber() + "), " + oil2.m_name + "(" + oil2.childNumber() + ")";
                return false;
            }
            // Each child of this object needs at least one equal child with the same name and
            // value in oil2. The child counts must also match.
            for (OilObject child : m_childs) {
                if (oil2.containsChild(child.getName(), child.getValue())) {
                    Vector<OilObject> foundedChilds = oil2.getAllChilds(child.getName(), child.getValue());
                    boolean allchildsEqual  = false;
                    for (OilObject child2 : foundedChilds) {
                        // A nested failure message is written to child2, not to this object.
                        if (child2.equals(child)) {
                            allchildsEqual = true;
                        }
                    }
                    if (!allchildsEqual) {
                        m_equalsErrorMsg = "Not all Childs are equal " + m_name + ", " + oil2.m_name;
                        return false;
                    }
                } else {
                    m_equalsErrorMsg = "No fitting child " + m_name + ", " + oil2.m_name;
                    return false;
                }
            }

            return true;
        } else {
            m_equalsErrorMsg = "Not equal " + m_name + ", " + oil2.m_name;
            return false;
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "OilObject { " + m_name + "=" + m_value + ", hasChilds:"+hasChilds() + "}";
    }

    /**
     * removes all childs with the given name and value
     * @param remName
     * @param remValue
     */
    public void removeChild(final String remName, final String remValue) {
        // The iterator's remove deletes every match during the loop without a
        // ConcurrentModificationException.
        for (Iterator<OilObject> it = m_childs.iterator(); it.hasNext();) {
            OilObject child = it.next();
            if (child.getName().equals(remName) && child.getValue().equals(remValue)) {
               it.remove();
            }
        }
    }
}
