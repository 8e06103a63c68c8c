// Stand-in for JEI's IIngredientSubtypeInterpreter: maps an ingredient to its subtype id.
package mezz.jei.api.ingredients.subtypes;

@FunctionalInterface
public interface IIngredientSubtypeInterpreter<T> {

    String apply(T ingredient, UidContext context);
}
