/*
 * Evaluates a comparison node by trying a numeric comparison first. Both operand values, left
 * first, are turned into text and parsed as BigDecimal, and the sign of compareTo goes to
 * matchesOrdering, so "2.0" against 2 gives 0. When parsing fails, a pair of strings goes to
 * compareStrings and any other pair goes to compareObjects.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.math.BigDecimal;

public abstract class ComparisonExpression extends BinaryOperation
{

    public ComparisonExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    @Override
    public final DynamicValue evaluate(Environment environment, Scope scope)
    {
        Object obj = getLeftOperand().execute(environment, scope).getValue();
        Object obj1 = getRightOperand().execute(environment, scope).getValue();
        try
        {
            // A null value makes toString throw inside the try, so it also ends up in
            // compareObjects.
            int i = (new BigDecimal(obj.toString())).compareTo(new BigDecimal(obj1.toString()));
            return new DynamicValue(matchesOrdering(i));
        }
        catch (Exception exception)
        {
            // Not numeric: compare as strings, otherwise as objects.
            if (obj instanceof String && obj1 instanceof String)
            {
                return new DynamicValue(compareStrings((String)obj, (String)obj1));
            }
            return new DynamicValue(compareObjects(obj, obj1));
        }
    }

    public abstract boolean compareObjects(Object obj, Object obj1);

    public abstract boolean compareStrings(String s, String s1);

    public abstract boolean matchesOrdering(int i);
}
