/*
 * Abstract class that adds no members to ComponentDependencies2; subclasses inherit its behaviour
 * unchanged.
 */
package lanvebex;

import app.ticket.ComponentDependencies2;

public abstract class MathBase extends ComponentDependencies2 {
}
